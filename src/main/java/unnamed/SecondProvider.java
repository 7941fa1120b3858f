/*
 * Gives implementers the SecondHolder singleton through the constant second.
 */
package unnamed;

public interface SecondProvider {

    SecondHolder second = SecondHolder.INSTANCE;
}
