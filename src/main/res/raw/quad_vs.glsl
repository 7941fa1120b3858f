// Placeholder (QuadRenderer): a screen quad.
attribute vec2 in_ATTRIBUTE0;
attribute vec2 in_ATTRIBUTE1;

varying vec2 v_uv;

void main()
{
    v_uv = in_ATTRIBUTE1;
    gl_Position = vec4(in_ATTRIBUTE0, 0.0, 1.0);
}
