package constraintlayout.helper;

import constraintlayout.solver.LinearSystem;
import constraintlayout.solver.SolverVariable;

/**
 * barrierType 0 to 3 maps to the LEFT, RIGHT, TOP and BOTTOM anchors of the referenced widgets.
 * Types 0 and 1 share one orientation, and types 2 and 3 the other.
 */
public class Barrier2 extends HelperWidget {
    private boolean allowsGoneWidget = true;
    private int barrierType = 0;
    private int margin = 0;
    boolean resolved = false;

    // Places the barrier directly when every referenced widget is already resolved on its axis.
    public boolean resolveBarrier() {
        boolean allGood = true;
        for (int i = 0; i < E0; i++) {
            ConstraintWidget widget = D0[i];
            // When allowsGoneWidget is false, a widget whose h() is false is skipped here and in
            // the placement loops.
            if (this.allowsGoneWidget || widget.h()) {
                if ((this.barrierType == 0 || this.barrierType == 1) && !widget.g0()) {
                    allGood = false;
                }
                if ((this.barrierType == 2 || this.barrierType == 3) && !widget.h0()) {
                    allGood = false;
                }
            }
        }
        // A barrier with no references is never placed directly.
        if (!allGood || E0 <= 0) {
            return false;
        }
        int max = 0;
        boolean hasMax = false;
        for (int i2 = 0; i2 < E0; i2++) {
            ConstraintWidget widget2 = D0[i2];
            if (this.allowsGoneWidget || widget2.h()) {
                // The first counted widget seeds the running value. Starting from 0, min over LEFT
                // values 10 and 40 would give 0 instead of 10.
                if (!hasMax) {
                    if (this.barrierType == 0) {
                        max = widget2.o(ConstraintAnchor.Type.LEFT).e();
                    } else if (this.barrierType == 1) {
                        max = widget2.o(ConstraintAnchor.Type.RIGHT).e();
                    } else if (this.barrierType == 2) {
                        max = widget2.o(ConstraintAnchor.Type.TOP).e();
                    } else if (this.barrierType == 3) {
                        max = widget2.o(ConstraintAnchor.Type.BOTTOM).e();
                    }
                    hasMax = true;
                }
                if (this.barrierType == 0) {
                    int min = Math.min(max, widget2.o(ConstraintAnchor.Type.LEFT).e());
                    max = min;
                } else if (this.barrierType == 1) {
                    int max2 = Math.max(max, widget2.o(ConstraintAnchor.Type.RIGHT).e());
                    max = max2;
                } else if (this.barrierType == 2) {
                    int min2 = Math.min(max, widget2.o(ConstraintAnchor.Type.TOP).e());
                    max = min2;
                } else if (this.barrierType == 3) {
                    int max3 = Math.max(max, widget2.o(ConstraintAnchor.Type.BOTTOM).e());
                    max = max3;
                }
            }
        }
        // margin is added for every type. LEFT values 10 and 40 with margin 8 give 18; RIGHT
        // values 90 and 120 give 128.
        int max4 = max + this.margin;
        if (this.barrierType == 0 || this.barrierType == 1) {
            s0(max4, max4);
        } else {
            v0(max4, max4);
        }
        // This makes the barrier's own g0 and h0 report true, so a barrier that references this
        // one can resolve as well.
        this.resolved = true;
        return true;
    }

    public boolean isAllowsGoneWidget() {
        return this.allowsGoneWidget;
    }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public boolean h0() {
        return this.resolved;
    }

    @Override
    public boolean g0() {
        return this.resolved;
    }

    public void setAllowsGoneWidget(boolean z) {
        this.allowsGoneWidget = z;
    }

    public int getBarrierType() {
        return this.barrierType;
    }

    public void setBarrierType(int i) {
        this.barrierType = i;
    }

    public int getMargin() {
        return this.margin;
    }

    public void setMargin(int i) {
        this.margin = i;
    }

    /**
     * Returns 0 for types 0 and 1, 1 for types 2 and 3, and -1 for anything else.
     */
    public int getOrientation() {
        if (this.barrierType == 0 || this.barrierType == 1) {
            return 0;
        }
        if (this.barrierType == 2 || this.barrierType == 3) {
            return 1;
        }
        return -1;
    }

    @Override
    public String toString() {
        String result = "[Barrier] " + t() + " {";
        for (int i = 0; i < E0; i++) {
            ConstraintWidget widget = D0[i];
            if (i > 0) {
                result = result + ", ";
            }
            result = result + widget.t();
        }
        return result + "}";
    }

    @Override
    public void g(LinearSystem system, boolean optimize) {
        // Filled so that indexes 0 to 3 follow barrierType, and P[barrierType] becomes the
        // barrier's own anchor below.
        this.P[0] = this.H;
        this.P[2] = this.I;
        this.P[1] = this.J;
        this.P[3] = this.K;
        for (int i = 0; i < this.P.length; i++) {
            this.P[i].i = system.q(this.P[i]);
        }
        // Other types get their variables but no constraints.
        if (this.barrierType < 0 || this.barrierType >= 4) {
            return;
        }
        ConstraintAnchor barrierAnchor = this.P[this.barrierType];
        if (!this.resolved) {
            resolveBarrier();
        }
        // A directly placed barrier only pins its variables. resolved is cleared so the next pass
        // checks the references again.
        if (this.resolved) {
            this.resolved = false;
            if (this.barrierType == 0 || this.barrierType == 1) {
                system.f(this.H.i, this.Y);
                system.f(this.J.i, this.Y);
            } else if (this.barrierType == 2 || this.barrierType == 3) {
                system.f(this.I.i, this.Z);
                system.f(this.K.i, this.Z);
            }
            return;
        }
        // A referenced widget stretched between both its anchors on the barrier's axis
        boolean done = false;
        int i2 = 0;
        while (true) {
            if (i2 >= E0) {
                break;
            }
            ConstraintWidget widget = D0[i2];
            if ((this.allowsGoneWidget || widget.h()) && (((this.barrierType == 0 || this.barrierType == 1) && widget.A() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && widget.H.f != null && widget.J.f != null) || ((this.barrierType == 2 || this.barrierType == 3) && widget.Q() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && widget.I.f != null && widget.K.f != null))) {
                done = true;
                break;
            }
            i2++;
        }
        boolean leftHasCenter = this.H.l() || this.J.l();
        boolean rightHasCenter = this.I.l() || this.K.l();
        boolean isChainCreator = false;
        if (!done && ((this.barrierType == 0 && leftHasCenter) || ((this.barrierType == 2 && rightHasCenter) || ((this.barrierType == 1 && leftHasCenter) || (this.barrierType == 3 && rightHasCenter))))) {
            isChainCreator = true;
        }
        // Each reference is tied at strength 5 when isChainCreator holds, otherwise at strength 4.
        int strength = isChainCreator ? 5 : 4;
        for (int i3 = 0; i3 < E0; i3++) {
            ConstraintWidget widget2 = D0[i3];
            if (this.allowsGoneWidget || widget2.h()) {
                SolverVariable target = system.q(widget2.P[this.barrierType]);
                widget2.P[this.barrierType].i = target;
                int margin = 0;
                // A reference's own margin counts only when its anchor on this side points back at
                // this barrier.
                if (widget2.P[this.barrierType].f != null && widget2.P[this.barrierType].f.d == this) {
                    margin = widget2.P[this.barrierType].g;
                }
                // Types 0 and 2 subtract that margin and types 1 and 3 add it: with margin 8 and a
                // reference margin of 3, that gives 5 or 11.
                if (this.barrierType == 0 || this.barrierType == 2) {
                    system.i(barrierAnchor.i, target, this.margin - margin, done);
                } else {
                    system.g(barrierAnchor.i, target, this.margin + margin, done);
                }
                system.e(barrierAnchor.i, target, this.margin + margin, strength);
            }
        }
        // The barrier's opposite anchor follows it at strength 8, and the barrier is tied to the T
        // anchors at strengths 4 and 0.
        if (this.barrierType == 0) {
            system.e(this.J.i, this.H.i, 0, 8);
            system.e(this.H.i, this.T.J.i, 0, 4);
            system.e(this.H.i, this.T.H.i, 0, 0);
        } else if (this.barrierType == 1) {
            system.e(this.H.i, this.J.i, 0, 8);
            system.e(this.H.i, this.T.H.i, 0, 4);
            system.e(this.H.i, this.T.J.i, 0, 0);
        } else if (this.barrierType == 2) {
            system.e(this.K.i, this.I.i, 0, 8);
            system.e(this.I.i, this.T.K.i, 0, 4);
            system.e(this.I.i, this.T.I.i, 0, 0);
        } else if (this.barrierType == 3) {
            system.e(this.I.i, this.K.i, 0, 8);
            system.e(this.I.i, this.T.I.i, 0, 4);
            system.e(this.I.i, this.T.K.i, 0, 0);
        }
    }

    /**
     * Every referenced widget gets 0 for types 0 and 1, or 1 for types 2 and 3, including those
     * skipped by allowsGoneWidget. Other types pass nothing.
     */
    protected void updateDimensions() {
        for (int i = 0; i < E0; i++) {
            ConstraintWidget widget = D0[i];
            if (this.barrierType == 0 || this.barrierType == 1) {
                widget.F0(0, true);
            } else if (this.barrierType == 2 || this.barrierType == 3) {
                widget.F0(1, true);
            }
        }
    }
}
