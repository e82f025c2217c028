package com.galridex.reader.utility;

import android.graphics.drawable.Drawable;

import m7.a_2;

import u6.g_2;

/**
 * Every override only calls the superclass method and casts the result to GlideRequestOptions.
 * This lets chained calls keep this type without further casts. Each cast succeeds only when the
 * superclass returns an instance of this class. Any new override added here must follow the same
 * pattern to keep chains typed.
 */
public final class GlideRequestOptions extends m7.h_2 implements Cloneable {

    @Override
    public GlideRequestOptions e() {
        return (GlideRequestOptions) super.e();
    }

    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions g(Class c) {
        return (GlideRequestOptions) super.g(c);
    }

    @Override
    public GlideRequestOptions h(w6.j_2 diskStrategy) {
        return (GlideRequestOptions) super.h(diskStrategy);
    }

    @Override
    public GlideRequestOptions i() {
        return (GlideRequestOptions) super.i();
    }

    @Override
    public GlideRequestOptions j() {
        return (GlideRequestOptions) super.j();
    }

    @Override
    public GlideRequestOptions k(d7.o_2 sampleStrategy) {
        return (GlideRequestOptions) super.k(sampleStrategy);
    }

    @Override
    public GlideRequestOptions l(int i) {
        return (GlideRequestOptions) super.l(i);
    }

    @Override
    public GlideRequestOptions m(Drawable drawable) {
        return (GlideRequestOptions) super.m(drawable);
    }

    @Override
    public GlideRequestOptions n(int i) {
        return (GlideRequestOptions) super.n(i);
    }

    @Override
    public GlideRequestOptions o() {
        return (GlideRequestOptions) super.o();
    }

    @Override
    public GlideRequestOptions p(long l) {
        return (GlideRequestOptions) super.p(l);
    }

    @Override
    public GlideRequestOptions U() {
        return (GlideRequestOptions) super.U();
    }

    @Override
    public GlideRequestOptions V() {
        return (GlideRequestOptions) super.V();
    }

    @Override
    public GlideRequestOptions W() {
        return (GlideRequestOptions) super.W();
    }

    @Override
    public GlideRequestOptions X() {
        return (GlideRequestOptions) super.X();
    }

    @Override
    public GlideRequestOptions b0(int width, int height) {
        return (GlideRequestOptions) super.b0(width, height);
    }

    @Override
    public GlideRequestOptions c0(int i) {
        return (GlideRequestOptions) super.c0(i);
    }

    @Override
    public GlideRequestOptions d0(Drawable drawable) {
        return (GlideRequestOptions) super.d0(drawable);
    }

    @Override
    public GlideRequestOptions e0(com.bumptech.glide.h_2 priority) {
        return (GlideRequestOptions) super.e0(priority);
    }

    @Override
    public GlideRequestOptions j0(g_2 option, Object value) {
        return (GlideRequestOptions) super.j0(option, value);
    }

    @Override
    public GlideRequestOptions k0(u6.f_2 key) {
        return (GlideRequestOptions) super.k0(key);
    }

    @Override
    public GlideRequestOptions l0(float f) {
        return (GlideRequestOptions) super.l0(f);
    }

    @Override
    public GlideRequestOptions m0(boolean z) {
        return (GlideRequestOptions) super.m0(z);
    }

    @Override
    public GlideRequestOptions p0(u6.l_2 transformation) {
        return (GlideRequestOptions) super.p0(transformation);
    }

    @Override
    public GlideRequestOptions r0(boolean z) {
        return (GlideRequestOptions) super.r0(z);
    }

    @Override
    public GlideRequestOptions a(a_2 options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public GlideRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }
}
