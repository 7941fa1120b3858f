/*
 * Gives implementers the ThirdHolder singleton through the constant third.
 */
package unnamed;

public interface ThirdProvider {

    ThirdHolder third = ThirdHolder.INSTANCE;
}
