/*
 * Result state that records whether sandbox mode is on. It is compared and hashed by that flag
 * alone.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result;

import unnamed.Utils;

public final class ProgressState extends ResultState {
    public final boolean sandboxEnabled;

    public ProgressState(boolean sandboxEnabled) {
        this.sandboxEnabled = sandboxEnabled;
    }

    @Override
    public final String toString() {
        // The helper receives the flag and ')' to close the text, for example
        // Progress(sandboxEnabled=true).
        return Utils.appendBoolChar(new StringBuilder("Progress(sandboxEnabled="), sandboxEnabled, ')');
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProgressState)) {
            return false;
        }
        ProgressState another = (ProgressState) other;
        if (sandboxEnabled != another.sandboxEnabled) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the two possible states
        // always hash differently.
        return Boolean.hashCode(sandboxEnabled);
    }
}
