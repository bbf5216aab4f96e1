package constraintlayout.helper;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.HelperWidget;

import java.lang.reflect.Method;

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
        for (int i = 0; i < mWidgetsCount; i++) {
            ConstraintWidget widget = mWidgets[i];
            // When allowsGoneWidget is false, a widget whose allowedInBarrier() is false is skipped here and in
            // the placement loops.
            if (this.allowsGoneWidget || widget.allowedInBarrier()) {
                if ((this.barrierType == 0 || this.barrierType == 1) && !widget.isResolvedHorizontally()) {
                    allGood = false;
                }
                if ((this.barrierType == 2 || this.barrierType == 3) && !widget.isResolvedVertically()) {
                    allGood = false;
                }
            }
        }
        // A barrier with no references is never placed directly.
        if (!allGood || mWidgetsCount <= 0) {
            return false;
        }
        int max = 0;
        boolean hasMax = false;
        for (int i2 = 0; i2 < mWidgetsCount; i2++) {
            ConstraintWidget widget2 = mWidgets[i2];
            if (this.allowsGoneWidget || widget2.allowedInBarrier()) {
                // The first counted widget seeds the running value. Starting from 0, min over LEFT
                // values 10 and 40 would give 0 instead of 10.
                if (!hasMax) {
                    if (this.barrierType == 0) {
                        max = widget2.getAnchor(ConstraintAnchor.Type.LEFT).getFinalValue();
                    } else if (this.barrierType == 1) {
                        max = widget2.getAnchor(ConstraintAnchor.Type.RIGHT).getFinalValue();
                    } else if (this.barrierType == 2) {
                        max = widget2.getAnchor(ConstraintAnchor.Type.TOP).getFinalValue();
                    } else if (this.barrierType == 3) {
                        max = widget2.getAnchor(ConstraintAnchor.Type.BOTTOM).getFinalValue();
                    }
                    hasMax = true;
                }
                if (this.barrierType == 0) {
                    int min = Math.min(max, widget2.getAnchor(ConstraintAnchor.Type.LEFT).getFinalValue());
                    max = min;
                } else if (this.barrierType == 1) {
                    int max2 = Math.max(max, widget2.getAnchor(ConstraintAnchor.Type.RIGHT).getFinalValue());
                    max = max2;
                } else if (this.barrierType == 2) {
                    int min2 = Math.min(max, widget2.getAnchor(ConstraintAnchor.Type.TOP).getFinalValue());
                    max = min2;
                } else if (this.barrierType == 3) {
                    int max3 = Math.max(max, widget2.getAnchor(ConstraintAnchor.Type.BOTTOM).getFinalValue());
                    max = max3;
                }
            }
        }
        // margin is added for every type. LEFT values 10 and 40 with margin 8 give 18; RIGHT
        // values 90 and 120 give 128.
        int max4 = max + this.margin;
        if (this.barrierType == 0 || this.barrierType == 1) {
            setFinalHorizontal(max4, max4);
        } else {
            setFinalVertical(max4, max4);
        }
        // This makes the barrier's own isResolvedHorizontally and isResolvedVertically report true, so a barrier that references this
        // one can resolve as well.
        this.resolved = true;
        return true;
    }

    public boolean isAllowsGoneWidget() {
        return this.allowsGoneWidget;
    }

    @Override
    public boolean allowedInBarrier() {
        return true;
    }

    @Override
    public boolean isResolvedVertically() {
        return this.resolved;
    }

    @Override
    public boolean isResolvedHorizontally() {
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
        String result = "[Barrier] " + getDebugName() + " {";
        for (int i = 0; i < mWidgetsCount; i++) {
            ConstraintWidget widget = mWidgets[i];
            if (i > 0) {
                result = result + ", ";
            }
            result = result + widget.getDebugName();
        }
        return result + "}";
    }

    @Override
    public void addToSolver(LinearSystem system, boolean optimize) {
        // Filled so that indexes 0 to 3 follow barrierType, and mListAnchors[barrierType] becomes the
        // barrier's own anchor below.
        this.mListAnchors[0] = this.mLeft;
        this.mListAnchors[2] = this.mTop;
        this.mListAnchors[1] = this.mRight;
        this.mListAnchors[3] = this.mBottom;
        for (int i = 0; i < this.mListAnchors.length; i++) {
            system.createObjectVariable(this.mListAnchors[i]);
        }
        // Other types get their variables but no constraints.
        if (this.barrierType < 0 || this.barrierType >= 4) {
            return;
        }
        ConstraintAnchor barrierAnchor = this.mListAnchors[this.barrierType];
        if (!this.resolved) {
            resolveBarrier();
        }
        // A directly placed barrier only pins its variables. resolved is cleared so the next pass
        // checks the references again.
        if (this.resolved) {
            this.resolved = false;
            if (this.barrierType == 0 || this.barrierType == 1) {
                system.addEquality(this.mLeft.getSolverVariable(), this.mX);
                system.addEquality(this.mRight.getSolverVariable(), this.mX);
            } else if (this.barrierType == 2 || this.barrierType == 3) {
                system.addEquality(this.mTop.getSolverVariable(), this.mY);
                system.addEquality(this.mBottom.getSolverVariable(), this.mY);
            }
            return;
        }
        // A referenced widget stretched between both its anchors on the barrier's axis
        boolean done = false;
        int i2 = 0;
        while (true) {
            if (i2 >= mWidgetsCount) {
                break;
            }
            ConstraintWidget widget = mWidgets[i2];
            if ((this.allowsGoneWidget || widget.allowedInBarrier()) && (((this.barrierType == 0 || this.barrierType == 1) && widget.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && widget.mLeft.mTarget != null && widget.mRight.mTarget != null) || ((this.barrierType == 2 || this.barrierType == 3) && widget.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && widget.mTop.mTarget != null && widget.mBottom.mTarget != null))) {
                done = true;
                break;
            }
            i2++;
        }
        boolean leftHasCenter = this.mLeft.hasCenteredDependents() || this.mRight.hasCenteredDependents();
        boolean rightHasCenter = this.mTop.hasCenteredDependents() || this.mBottom.hasCenteredDependents();
        boolean isChainCreator = false;
        if (!done && ((this.barrierType == 0 && leftHasCenter) || ((this.barrierType == 2 && rightHasCenter) || ((this.barrierType == 1 && leftHasCenter) || (this.barrierType == 3 && rightHasCenter))))) {
            isChainCreator = true;
        }
        // Each reference is tied at strength 5 when isChainCreator holds, otherwise at strength 4.
        int strength = isChainCreator ? 5 : 4;
        for (int i3 = 0; i3 < mWidgetsCount; i3++) {
            ConstraintWidget widget2 = mWidgets[i3];
            if (this.allowsGoneWidget || widget2.allowedInBarrier()) {
                SolverVariable target = system.createObjectVariable(widget2.mListAnchors[this.barrierType]);
                // createObjectVariable has also set target as the anchor's own variable.
                int margin = 0;
                // A reference's own margin counts only when its anchor on this side points back at
                // this barrier.
                if (widget2.mListAnchors[this.barrierType].mTarget != null && widget2.mListAnchors[this.barrierType].mTarget.mOwner == this) {
                    margin = widget2.mListAnchors[this.barrierType].mMargin;
                }
                // Types 0 and 2 subtract that margin and types 1 and 3 add it: with margin 8 and a
                // reference margin of 3, that gives 5 or 11.
                if (this.barrierType == 0 || this.barrierType == 2) {
                    system.addLowerBarrier(barrierAnchor.getSolverVariable(), target, this.margin - margin, done);
                } else {
                    system.addGreaterBarrier(barrierAnchor.getSolverVariable(), target, this.margin + margin, done);
                }
                system.addEquality(barrierAnchor.getSolverVariable(), target, this.margin + margin, strength);
            }
        }
        // The barrier's opposite anchor follows it at strength 8, and the barrier is tied to the parent
        // anchors at strengths 4 and 0.
        if (this.barrierType == 0) {
            system.addEquality(this.mRight.getSolverVariable(), this.mLeft.getSolverVariable(), 0, 8);
            system.addEquality(this.mLeft.getSolverVariable(), this.mParent.mRight.getSolverVariable(), 0, 4);
            system.addEquality(this.mLeft.getSolverVariable(), this.mParent.mLeft.getSolverVariable(), 0, 0);
        } else if (this.barrierType == 1) {
            system.addEquality(this.mLeft.getSolverVariable(), this.mRight.getSolverVariable(), 0, 8);
            system.addEquality(this.mLeft.getSolverVariable(), this.mParent.mLeft.getSolverVariable(), 0, 4);
            system.addEquality(this.mLeft.getSolverVariable(), this.mParent.mRight.getSolverVariable(), 0, 0);
        } else if (this.barrierType == 2) {
            system.addEquality(this.mBottom.getSolverVariable(), this.mTop.getSolverVariable(), 0, 8);
            system.addEquality(this.mTop.getSolverVariable(), this.mParent.mBottom.getSolverVariable(), 0, 4);
            system.addEquality(this.mTop.getSolverVariable(), this.mParent.mTop.getSolverVariable(), 0, 0);
        } else if (this.barrierType == 3) {
            system.addEquality(this.mTop.getSolverVariable(), this.mBottom.getSolverVariable(), 0, 8);
            system.addEquality(this.mTop.getSolverVariable(), this.mParent.mTop.getSolverVariable(), 0, 4);
            system.addEquality(this.mTop.getSolverVariable(), this.mParent.mBottom.getSolverVariable(), 0, 0);
        }
    }

    /**
     * Every referenced widget gets 0 for types 0 and 1, or 1 for types 2 and 3, including those
     * skipped by allowsGoneWidget. Other types pass nothing.
     */
    protected void updateDimensions() {
        for (int i = 0; i < mWidgetsCount; i++) {
            ConstraintWidget widget = mWidgets[i];
            if (this.barrierType == 0 || this.barrierType == 1) {
                markInBarrier(widget, 0);
            } else if (this.barrierType == 2 || this.barrierType == 3) {
                markInBarrier(widget, 1);
            }
        }
    }

    // setInBarrier is protected in ConstraintWidget, out of reach from this package but for reflection.
    private static void markInBarrier(ConstraintWidget widget, int orientation) {
        try {
            Method setInBarrier = ConstraintWidget.class.getDeclaredMethod("setInBarrier", int.class, boolean.class);
            setInBarrier.setAccessible(true);
            setInBarrier.invoke(widget, orientation, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
