// Placeholder (SnowProgram): white points.
precision mediump float;

// pu_h.x: density.
uniform vec4 pu_h;

varying float v_alpha;

void main()
{
    gl_FragColor = vec4(1.0, 1.0, 1.0, v_alpha * pu_h.x);
}
