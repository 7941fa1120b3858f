// Placeholder rain (RainGLProgram): falling streaks, more of them the denser the rain.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif

// [0].xy texel size, .z yaw and .w pitch in twelfths of a turn
// [1].x density, .y time, .z a random value
uniform vec4 pu_h[2];

varying vec2 v_uv;

float hash(float n)
{
    return fract(sin(n) * 43758.5453);
}

void main()
{
    // Columns slide sideways as the camera turns.
    float x = v_uv.x * 80.0 + pu_h[0].z * 80.0;
    float column = floor(x);
    float y = v_uv.y * 3.0 - pu_h[1].y * 2.5 + hash(column) * 7.0;
    float streak = step(fract(x), 0.08) * (1.0 - smoothstep(0.0, 0.25, fract(y)));
    float present = step(hash(column + 13.0), pu_h[1].x);
    gl_FragColor = vec4(0.75, 0.8, 0.85, 0.45 * streak * present);
}
