/*
 * Bundles fifteen doubles passed in one constructor call, plus gst and an elements reference that
 * the constructor leaves unset.
 */
package com.quarizo.weather.astro;

public class Values {

	/**
	 * Not assigned by the constructor, so it reads 0.0 until set.
	 */
	double gst;
	double T;
	double T2;
	double T3;
	double T1900;
	double L_s;
	double G_s;
	double G_s2;
	double G_s4;
	double G_s5;
	double L_m;
	double L_m2;
	double G_m;
	double F_m;
	double D_ms;
	double N_m;
	/** The same arguments as JulianDay.stateAt gives them, for Body.prepare */
	OrbitalElements elements;
	
	/**
	 * Copies each argument unchanged into its same-named field.
	 */
	Values(double T, double T2, double T3, double T1900, double L_s,
			double G_s, double G_s2, double G_s4, double G_s5, double L_m,
			double L_m2, double G_m, double F_m, double D_ms, double N_m) {
		super();
		this.T = T;
		this.T2 = T2;
		this.T3 = T3;
		this.T1900 = T1900;
		this.L_s = L_s;
		this.G_s = G_s;
		this.G_s2 = G_s2;
		this.G_s4 = G_s4;
		this.G_s5 = G_s5;
		this.L_m = L_m;
		this.L_m2 = L_m2;
		this.G_m = G_m;
		this.F_m = F_m;
		this.D_ms = D_ms;
		this.N_m = N_m;
	}
	
}
