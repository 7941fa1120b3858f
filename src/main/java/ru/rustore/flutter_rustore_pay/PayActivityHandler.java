/*
 * Holds the current Android Activity in a public mutable field and declares no other members.
 */
package ru.rustore.flutter_rustore_pay;

import android.app.Activity;

import unnamed.ChannelProvider;
import unnamed.SharedInstancesHolder;
import unnamed.SecondProvider;
import unnamed.ThirdProvider;

public final class PayActivityHandler implements SharedInstancesHolder, ChannelProvider, SecondProvider, ThirdProvider {
	public Activity activity;
}
