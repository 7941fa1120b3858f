/*
 * Inherits everything from BaseWidgetProvider and adds no fields or methods.
 */
package com.quarizo.weather.widget;

public final class WidgetSmall extends BaseWidgetProvider {

}
