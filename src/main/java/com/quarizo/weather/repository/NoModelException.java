/*
 * Checked exception for a missing weather model: it either names the file that does not exist or
 * gives the age of a model judged too old.
 */
package com.quarizo.weather.repository;

import java.io.File;

public class NoModelException extends Exception {
    NoModelException(File file) {
        super("no file: " + file);
    }

    NoModelException(long age) {
        super("old: " + age);
    }
}
