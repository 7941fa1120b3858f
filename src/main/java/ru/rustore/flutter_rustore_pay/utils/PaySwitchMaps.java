/*
 * Builds one lookup table per enum type, turning an ordinal into a small case number starting at
 * 1, and fills all of them once during class initialization. Slots that are never assigned stay 0,
 * so a switch over such a table lands in its default branch for those values. Each assignment sits
 * in its own try, so a constant missing at run time (signalled by NoSuchFieldError) leaves only
 * that slot at 0.
 */
package ru.rustore.flutter_rustore_pay.utils;

import com.google.android.material.shape.f;
import com.google.firebase.heartbeatinfo.e;

import ru.rustore.sdk.pay.model.ProductType;
import ru.rustore.sdk.pay.model.PurchaseType;

import unnamed.ChannelMode;
import unnamed.ChannelOption;
import unnamed.ChannelState;

public abstract class PaySwitchMaps {
    public static final int[] $SwitchMap$ru$rustore$sdk$pay$model$ProductType;
    public static final int[] $SwitchMap$ru$rustore$sdk$pay$model$PurchaseType;
    public static final int[] $SwitchMap$unnamed$ChannelOption;
    public static final int[] $SwitchMap$unnamed$ChannelMode;
    public static final int[] $SwitchMap$unnamed$ChannelState;

    static {
        // Indexing by ordinal keeps the case numbers fixed even if the enum constants are
        // reordered.
        int[] productTypes = new int[ProductType.values().length];
        try {
            productTypes[ProductType.APPLICATION.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            productTypes[ProductType.NON_CONSUMABLE_PRODUCT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            productTypes[ProductType.CONSUMABLE_PRODUCT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$ru$rustore$sdk$pay$model$ProductType = productTypes;
        int[] purchaseTypes = new int[PurchaseType.values().length];
        try {
            purchaseTypes[PurchaseType.ONE_STEP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            purchaseTypes[PurchaseType.TWO_STEP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            purchaseTypes[PurchaseType.UNDEFINED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$ru$rustore$sdk$pay$model$PurchaseType = purchaseTypes;
        // The ordinals of the following enums are written as constants
        int[] options = new int[ChannelOption.values().length];
        try {
            f companion = ChannelOption.Companion;
            // Ordinal 1 maps to case 1 and ordinal 0 maps to case 2, so these case numbers do not
            // follow declaration order.
            options[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            f companion = ChannelOption.Companion;
            options[0] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$ChannelOption = options;
        // The indices here are fixed constants rather than ordinal() calls, so reordering
        // ChannelMode would change which constant each case number refers to.
        int[] modes = new int[ChannelMode.values().length];
        try {
            com.zalvevio.geolocator.location.f companion = ChannelMode.Companion;
            modes[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            com.zalvevio.geolocator.location.f companion = ChannelMode.Companion;
            modes[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$ChannelMode = modes;
        // Indices up to 10 are written, so ChannelState needs at least 11 constants. A shorter
        // array throws ArrayIndexOutOfBoundsException, which these catches do not handle, and
        // class initialization then fails.
        int[] states = new int[ChannelState.values().length];
        try {
            e companion = ChannelState.Companion;
            states[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            e companion = ChannelState.Companion;
            states[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            e companion = ChannelState.Companion;
            states[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            e companion = ChannelState.Companion;
            states[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            e companion = ChannelState.Companion;
            states[4] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            e companion = ChannelState.Companion;
            states[5] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            e companion = ChannelState.Companion;
            // Ordinals 6 to 8 are skipped and stay 0, while ordinal 9 gets case 7 and ordinal 10
            // gets case 8.
            states[9] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            e companion = ChannelState.Companion;
            states[10] = 8;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$ChannelState = states;
    }
}
