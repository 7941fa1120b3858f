/* Stand-in for Yandex Mobile Ads' ImpressionData (not served): the app only receives it. */
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
