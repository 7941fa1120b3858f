// Placeholder sky (SkyRenderer): a screen quad; each pixel gets its world direction.
attribute vec2 in_ATTRIBUTE0;
attribute vec2 in_ATTRIBUTE1;

// The inverted view-projection matrix, column by column.
uniform vec4 vu_m[4];

varying vec3 v_direction;

void main()
{
    vec2 position = in_ATTRIBUTE0;
    v_direction = (vu_m[0] * position.x + vu_m[1] * position.y + vu_m[3]).xyz;
    gl_Position = vec4(position, 0.0, 1.0);
}
