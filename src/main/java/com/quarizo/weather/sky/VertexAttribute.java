package com.quarizo.weather.sky;

/**
 * One attribute of an interleaved vertex buffer: its location and name in the program, its
 * component count and type, and its byte offset in a vertex.
 */
public final class VertexAttribute {
    public final int location;
    public final String name;
    public final int size;
    public final int type;
    public final boolean normalized;
    public final int offset;

    public VertexAttribute(int location, String name, int size, int type, boolean normalized, int offset) {
        this.location = location;
        this.name = name;
        this.size = size;
        this.type = type;
        this.normalized = normalized;
        this.offset = offset;
    }
}
