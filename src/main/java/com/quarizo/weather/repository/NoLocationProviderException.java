package com.quarizo.weather.repository;

/**
 * Unchecked marker exception with no message or cause, signalling that no location provider can be
 * used.
 */
public class NoLocationProviderException extends RuntimeException {
}
