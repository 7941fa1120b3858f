// Placeholder sky (SkyRenderer): zenith-to-horizon gradient, sun and moon discs, a cloud veil.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif

// [0].rgb sky scale, .a protection (dimming)
// [1].rgb sun and moon scale, .a cloud veil
// [2].rgb zenith colour, .a sun radius
// [3].rgb horizon colour, .a sun highlight radius
// [4].rgb cloud colour, .a moon intensity
// [5].rgb sun colour, .a sun intensity
// [6].xyz toward the sun
// [7].xyz toward the moon
// [8].rgb moon colour
uniform vec4 pu_h[9];

varying vec3 v_direction;

void main()
{
    vec3 direction = normalize(v_direction);
    float above = step(0.0, direction.z);
    vec3 color = mix(pu_h[3].rgb, pu_h[2].rgb, sqrt(max(direction.z, 0.0))) * pu_h[0].rgb;

    float sunAngle = acos(clamp(dot(direction, normalize(pu_h[6].xyz)), -1.0, 1.0));
    float sunDisc = 1.0 - smoothstep(pu_h[2].a * 0.8, pu_h[2].a, sunAngle);
    float sunGlow = pu_h[3].a * exp(-4.0 * sunAngle);
    color += pu_h[5].rgb * pu_h[1].rgb * (sunDisc * pu_h[5].a + sunGlow) * above;

    float moonAngle = acos(clamp(dot(direction, normalize(pu_h[7].xyz)), -1.0, 1.0));
    float moonDisc = 1.0 - smoothstep(0.045, 0.055, moonAngle);
    color += pu_h[8].rgb * pu_h[1].rgb * moonDisc * pu_h[4].a * above;

    color = mix(color, pu_h[4].rgb, pu_h[1].a);
    color *= 1.0 - pu_h[0].a;
    gl_FragColor = vec4(color, 1.0);
}
