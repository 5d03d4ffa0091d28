/*
 * Mutable kind with min and max bounds that build turns into a Span, after passing LoadState.check
 * whether min is at most max. The no-argument constructor leaves all three at 0.
 */
package app.video;

import app.collect.LoadState;

import lib.layout.Span;

public final class RangeBuilder {
    public int kind;
    public int min;
    public int max;

    public RangeBuilder(int kind) {
        this.kind = kind;
    }

    public Span build() {
        LoadState.check(this.min <= this.max);
        return new Span(this);
    }

    public RangeBuilder(int kind, int min, int max) {
        this.kind = kind;
        this.min = min;
        this.max = max;
    }

    public RangeBuilder() {
    }
}
