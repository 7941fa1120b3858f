// Placeholder (SnowProgram): particles as points.
attribute vec4 position;

// vu_h[0..3]: a view-projection matrix.
uniform vec4 vu_h[7];

varying float v_alpha;

void main()
{
    gl_Position = mat4(vu_h[0], vu_h[1], vu_h[2], vu_h[3]) * vec4(position.xyz, 1.0);
    gl_PointSize = 2.0 + 2.0 * position.w;
    v_alpha = position.w;
}
