/*
 * Builds a table indexed by UserAuthorizationStatus ordinal that gives AUTHORIZED case 1 and
 * UNAUTHORIZED case 2, while any other ordinal keeps 0.
 */
package ru.rustore.flutter_rustore_pay;

import ru.rustore.sdk.pay.model.UserAuthorizationStatus;

public abstract class AuthorizationStatusSwitchMap {
	public static final int[] $SwitchMap$ru$rustore$sdk$pay$model$UserAuthorizationStatus;
	static {
		int[] mapping = new int[UserAuthorizationStatus.values().length];
		// If the constant is missing at run time, NoSuchFieldError is raised and this slot is left
		// at 0.
		try {
			mapping[UserAuthorizationStatus.AUTHORIZED.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			mapping[UserAuthorizationStatus.UNAUTHORIZED.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$ru$rustore$sdk$pay$model$UserAuthorizationStatus = mapping;
	}
}
