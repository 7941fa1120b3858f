/*
 * Text view that shows the display name of the unit currently chosen for pressure, wind speed or
 * precipitation, read from the shared repository. A layout attribute picks the quantity; the text
 * is set in the constructor and again by setData whenever a value is present.
 */
package com.quarizo.weather.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quarizo.weather.R;
import com.quarizo.weather.repository.IRepository;
import com.quarizo.weather.repository.ServiceProvider;

public class UnitNameTextView extends AppCompatTextView {

	private final Unit unit;

	/**
	 * Last string resource id shown; 0 after clearing, so the next update always sets the text
	 * again.
	 */
	private int unitNameId;

	public UnitNameTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UnitNameTextView, 0, 0);
		try {
			// The attribute is an index into the enum order; when absent it is 0, which is
			// PRESSURE.
			unit = Unit.VALUES[a.getInt(0, 0)];
			update();
		} finally {
			a.recycle();
		}
	}

	/**
	 * Clears the text when there is no value, otherwise refreshes the unit name if it changed.
	 */
	public void setData(String unit) {
		// Only whether the argument is null matters; the name itself comes from the repository.
		if (unit == null) {
			setText(null);
			unitNameId = 0;
		} else {
			update();
		}
	}

	private void update() {
		IRepository repository = ServiceProvider.getRepository();
		int nextUnitId = this.unit.getNameId(repository);
		if (unitNameId != nextUnitId) {
			unitNameId = nextUnitId;
			setText(unitNameId);
		}
	}

	/**
	 * Each constant maps one quantity to its unit setting in the repository.
	 */
	private enum Unit {
		PRESSURE {
			@Override
			public int getNameId(IRepository repository) {
				return repository.getPressureUnit().getNameId();
			}
		},
		WIND_SPEED {
			@Override
			public int getNameId(IRepository repository) {
				return repository.getWindSpeedUnit().getNameId();
			}
		},
		PRECIPITATION {
			@Override
			public int getNameId(IRepository repository) {
				return repository.getPrecipitationUnit().getNameId();
			}
		},
		;

		static final Unit[] VALUES = values();

		public abstract int getNameId(IRepository repository);
	}
}
