/*
 * A glyph made of other glyphs. Its value lists tokens (characters, arrays or ligatures), each
 * optionally followed by transform numbers. initValue rewrites that list into the form
 * drawLigature reads: each number run becomes five numbers, and nested ligatures become arrays.
 */
package com.quarizo.weather.font;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class Ligature extends Glyph {
    private String name;

    Ligature(String name, Object[] value, Integer styleType) {
        super(value, null, null, styleType);
        this.name = name;
    }

    void initValue()
    {
        this.setValue(initValue(this.getValue()));
    }

    public String getName() {
        return name;
    }

    protected void setName(String name) {
        this.name = name;
    }

    private static Object[] initValue(Object[] inputValue)
    {
        List<Object> value = new ArrayList<>();
        Integer zero = 0;
        for (int i = 0; i < inputValue.length; i++)
        {
            Object chunk = inputValue[i];
            // A number at index 0 is the style type and is copied unchanged.
            if (chunk instanceof Number
                    && i != 0)
            {
                // transform layout: dx, dy, scaleX, rotate, scaleY
                Object[] transform = new Object[5]; {
                    transform[0] = chunk;
                    transform[1] = zero;
                    transform[2] = 1;
                    transform[3] = zero;
                    transform[4] = 1;
                }
                int count = 0;
                while (++count + i < inputValue.length && inputValue[count + i] instanceof Number)
                {
                    transform[count] = inputValue[i + count];
                }
                // With three or four numbers, the single scale applies to both axes: [10, 5, 2]
                // becomes [10, 5, 2, 0, 2]. A lone dx becomes [dx, 0, 1, 0, 1].
                if (count == 3 || count == 4)
                {
                    transform[4] = transform[2];
                }
                value.addAll(Arrays.asList(transform));
                // count is the run length, so together with the loop's i++ this skips past the
                // numbers just consumed.
                i += count - 1;
                continue;
            }
            if (chunk instanceof Object[])
            {
                value.add(initValue((Object[])chunk));
            }
            else if (chunk instanceof Ligature)
            {
                value.add(initValue(((Ligature) chunk).getValue()));
            }
            else
            {
                value.add(chunk);
            }
        }

        return value.toArray();
    }
}
