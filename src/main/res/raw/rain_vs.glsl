// Placeholder rain (RainGLProgram): a screen quad.
attribute vec2 in_ATTRIBUTE0;
attribute vec2 in_ATTRIBUTE1;

// vu_h[0].x: 1 keeps the texture y, -1 mirrors it (y then runs down the screen).
uniform vec4 vu_h[1];

varying vec2 v_uv;

void main()
{
    v_uv = vec2(in_ATTRIBUTE1.x, vu_h[0].x < 0.0 ? 1.0 - in_ATTRIBUTE1.y : in_ATTRIBUTE1.y);
    gl_Position = vec4(in_ATTRIBUTE0, 0.0, 1.0);
}
