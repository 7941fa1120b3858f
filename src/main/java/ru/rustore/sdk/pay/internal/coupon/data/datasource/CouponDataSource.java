package ru.rustore.sdk.pay.internal.coupon.data.datasource;

import androidx.core.app.d1;

public final class CouponDataSource {

    /**
     * Each data source owns its own cache, created with argument 3.
     */
    public final d1 cache = new d1(3);
}
