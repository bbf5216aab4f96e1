/*
 * Places a layout barrier at the outermost edge of the widgets it references, taking the minimum
 * LEFT or TOP edge or the maximum RIGHT or BOTTOM edge, plus margin. resolveBarrier computes that
 * position directly once every counted reference is resolved on the barrier's axis. addToSolver
 * first tries that shortcut and pins the barrier's anchors to it. Otherwise it adds inequalities
 * and weighted equalities to the LinearSystem. The resolved flag links the two methods:
 * resolveBarrier sets it, and addToSolver clears it after use. updateDimensions marks each
 * reference as taking part in a barrier on the matching axis.
 */
package constraintlayout.helper;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.widgets.Barrier;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.HelperWidget;

import java.lang.reflect.Method;

public class Barrier2 extends HelperWidget {
    /**
     * When false, references whose allowedInBarrier() is false are left out of direct resolution,
     * match-constraint detection and the solver constraints.
     */
    private boolean allowsGoneWidget = true;
    /**
     * Used both as the side selector and as an index into mListAnchors. addToSolver stops after
     * creating variables for values outside 0 to 3.
     */
    private int barrierType = 0;
    /**
     * Added to the extreme edge in resolveBarrier. For example, RIGHT edges 120 and 150 with
     * margin 8 put the barrier at 158.
     */
    private int margin = 0;
    /**
     * Reported as the barrier's resolution state on both axes. addToSolver clears it after turning
     * a resolved position into equalities.
     */
    boolean resolved = false;

    // Places the barrier directly when every referenced widget is already resolved on its axis.
    public boolean resolveBarrier() {
        // This first pass only checks readiness on the axis matching barrierType; positions are
        // gathered in the second pass.
        boolean allGood = true;
        for (int i = 0; i < mWidgetsCount; i++) {
            ConstraintWidget widget = mWidgets[i];
            // When allowsGoneWidget is false, a widget whose allowedInBarrier() is false is skipped here and in
            // the placement loops.
            if (this.allowsGoneWidget || widget.allowedInBarrier()) {
                if ((this.barrierType == Barrier.LEFT || this.barrierType == Barrier.RIGHT) && !widget.isResolvedHorizontally()) {
                    allGood = false;
                }
                if ((this.barrierType == Barrier.TOP || this.barrierType == Barrier.BOTTOM) && !widget.isResolvedVertically()) {
                    allGood = false;
                }
            }
        }
        // With no references there is nothing to measure, so the barrier is left to the solver
        // path in addToSolver.
        if (!allGood || mWidgetsCount <= 0) {
            return false;
        }
        int position = 0;
        boolean hasPosition = false;
        for (int i = 0; i < mWidgetsCount; i++) {
            ConstraintWidget widget = mWidgets[i];
            if (this.allowsGoneWidget || widget.allowedInBarrier()) {
                // The first counted widget seeds position so that min and max do not compare
                // against the initial 0. For LEFT edges 40 and 25, the seed is 40 and min then
                // gives 25, where an unseeded min would return 0.
                if (!hasPosition) {
                    if (this.barrierType == Barrier.LEFT) {
                        position = widget.getAnchor(ConstraintAnchor.Type.LEFT).getFinalValue();
                    } else if (this.barrierType == Barrier.RIGHT) {
                        position = widget.getAnchor(ConstraintAnchor.Type.RIGHT).getFinalValue();
                    } else if (this.barrierType == Barrier.TOP) {
                        position = widget.getAnchor(ConstraintAnchor.Type.TOP).getFinalValue();
                    } else if (this.barrierType == Barrier.BOTTOM) {
                        position = widget.getAnchor(ConstraintAnchor.Type.BOTTOM).getFinalValue();
                    }
                    hasPosition = true;
                }
                if (this.barrierType == Barrier.LEFT) {
                    position = Math.min(position, widget.getAnchor(ConstraintAnchor.Type.LEFT).getFinalValue());
                } else if (this.barrierType == Barrier.RIGHT) {
                    position = Math.max(position, widget.getAnchor(ConstraintAnchor.Type.RIGHT).getFinalValue());
                } else if (this.barrierType == Barrier.TOP) {
                    position = Math.min(position, widget.getAnchor(ConstraintAnchor.Type.TOP).getFinalValue());
                } else if (this.barrierType == Barrier.BOTTOM) {
                    position = Math.max(position, widget.getAnchor(ConstraintAnchor.Type.BOTTOM).getFinalValue());
                }
            }
        }
        // For example, BOTTOM edges 300 and 340 with margin 16 give 356. Both ends of the axis get
        // that value, so the barrier has zero extent.
        int barrierPosition = position + this.margin;
        if (this.barrierType == Barrier.LEFT || this.barrierType == Barrier.RIGHT) {
            setFinalHorizontal(barrierPosition, barrierPosition);
        } else {
            setFinalVertical(barrierPosition, barrierPosition);
        }
        // This makes the barrier's own isResolvedHorizontally and isResolvedVertically report true, so a barrier that references this
        // one can resolve as well.
        this.resolved = true;
        return true;
    }

    public boolean isAllowsGoneWidget() {
        return this.allowsGoneWidget;
    }

    /**
     * Returning true means another barrier still counts this one as a reference, whatever that
     * barrier's allowsGoneWidget setting is.
     */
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

    public void setAllowsGoneWidget(boolean allowsGoneWidget) {
        this.allowsGoneWidget = allowsGoneWidget;
    }

    public int getBarrierType() {
        return this.barrierType;
    }

    public void setBarrierType(int barrierType) {
        this.barrierType = barrierType;
    }

    public int getMargin() {
        return this.margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    /**
     * Maps the side to its axis. Any barrierType other than the four sides gives UNKNOWN.
     */
    public int getOrientation() {
        if (this.barrierType == Barrier.LEFT || this.barrierType == Barrier.RIGHT) {
            return HORIZONTAL;
        }
        if (this.barrierType == Barrier.TOP || this.barrierType == Barrier.BOTTOM) {
            return VERTICAL;
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        // Lists the debug names of all references, including those filtered out by
        // allowsGoneWidget, e.g. "[Barrier] b {a, c}".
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
        this.mListAnchors[Barrier.LEFT] = this.mLeft;
        this.mListAnchors[Barrier.TOP] = this.mTop;
        this.mListAnchors[Barrier.RIGHT] = this.mRight;
        this.mListAnchors[Barrier.BOTTOM] = this.mBottom;
        // Variables for all four anchors are created before the type check, so they exist in the
        // system even when the method returns early.
        for (int i = 0; i < this.mListAnchors.length; i++) {
            system.createObjectVariable(this.mListAnchors[i]);
        }
        if (this.barrierType < 0 || this.barrierType >= 4) {
            return;
        }
        ConstraintAnchor barrierAnchor = this.mListAnchors[this.barrierType];
        // The direct path is tried once per call. On success, both anchors of the axis are set
        // equal to mX or mY. The flag is then cleared, so the next solve resolves again instead of
        // reusing an old position.
        if (!this.resolved) {
            resolveBarrier();
        }
        if (this.resolved) {
            this.resolved = false;
            if (this.barrierType == Barrier.LEFT || this.barrierType == Barrier.RIGHT) {
                system.addEquality(this.mLeft.getSolverVariable(), this.mX);
                system.addEquality(this.mRight.getSolverVariable(), this.mX);
            } else if (this.barrierType == Barrier.TOP || this.barrierType == Barrier.BOTTOM) {
                system.addEquality(this.mTop.getSolverVariable(), this.mY);
                system.addEquality(this.mBottom.getSolverVariable(), this.mY);
            }
            return;
        }
        // A referenced widget stretched between both its anchors on the barrier's axis
        boolean hasMatchConstraintWidgets = false;
        // The loop stops at the first qualifying reference. Both anchors of that reference must
        // have targets, or it is not counted.
        for (int i = 0; i < mWidgetsCount; i++) {
            ConstraintWidget widget = mWidgets[i];
            if ((this.allowsGoneWidget || widget.allowedInBarrier()) && (((this.barrierType == Barrier.LEFT || this.barrierType == Barrier.RIGHT) && widget.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && widget.mLeft.mTarget != null && widget.mRight.mTarget != null) || ((this.barrierType == Barrier.TOP || this.barrierType == Barrier.BOTTOM) && widget.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && widget.mTop.mTarget != null && widget.mBottom.mTarget != null))) {
                hasMatchConstraintWidgets = true;
                break;
            }
        }
        boolean hasHorizontalCenteredDependents = this.mLeft.hasCenteredDependents() || this.mRight.hasCenteredDependents();
        boolean hasVerticalCenteredDependents = this.mTop.hasCenteredDependents() || this.mBottom.hasCenteredDependents();
        boolean applyEqualityOnReferences = false;
        // References are tied firmly only when no reference stretches and the barrier's own axis
        // anchors have centered dependents.
        if (!hasMatchConstraintWidgets && ((this.barrierType == Barrier.LEFT && hasHorizontalCenteredDependents) || ((this.barrierType == Barrier.TOP && hasVerticalCenteredDependents) || ((this.barrierType == Barrier.RIGHT && hasHorizontalCenteredDependents) || (this.barrierType == Barrier.BOTTOM && hasVerticalCenteredDependents))))) {
            applyEqualityOnReferences = true;
        }
        // Each reference is tied at STRENGTH_EQUALITY when applyEqualityOnReferences holds, otherwise
        // at STRENGTH_HIGHEST.
        int strength = applyEqualityOnReferences ? SolverVariable.STRENGTH_EQUALITY : SolverVariable.STRENGTH_HIGHEST;
        for (int i = 0; i < mWidgetsCount; i++) {
            ConstraintWidget widget = mWidgets[i];
            if (this.allowsGoneWidget || widget.allowedInBarrier()) {
                // Uses the reference's anchor on the same side as the barrier, e.g. each
                // reference's RIGHT anchor for a RIGHT barrier.
                SolverVariable target = system.createObjectVariable(widget.mListAnchors[this.barrierType]);
                // createObjectVariable has also set target as the anchor's own variable.
                int referenceMargin = 0;
                // If the reference's anchor points back at this barrier, its margin is added to
                // the barrier margin in the constraints below.
                if (widget.mListAnchors[this.barrierType].mTarget != null && widget.mListAnchors[this.barrierType].mTarget.mOwner == this) {
                    referenceMargin = widget.mListAnchors[this.barrierType].mMargin;
                }
                // LEFT and TOP keep the barrier at or before each reference edge. RIGHT and BOTTOM
                // keep it at or after each edge.
                if (this.barrierType == Barrier.LEFT || this.barrierType == Barrier.TOP) {
                    system.addLowerBarrier(barrierAnchor.getSolverVariable(), target, this.margin - referenceMargin, hasMatchConstraintWidgets);
                } else {
                    system.addGreaterBarrier(barrierAnchor.getSolverVariable(), target, this.margin + referenceMargin, hasMatchConstraintWidgets);
                }
                // At STRENGTH_HIGHEST this pull can be outweighed by the parent pull below,
                // leaving the inequalities to decide the position.
                system.addEquality(barrierAnchor.getSolverVariable(), target, this.margin + referenceMargin, strength);
            }
        }
        // The barrier's opposite anchor follows it at strength 8, and the barrier is tied to the parent
        // anchors at strengths 4 and 0.
        if (this.barrierType == Barrier.LEFT) {
            system.addEquality(this.mRight.getSolverVariable(), this.mLeft.getSolverVariable(), 0, SolverVariable.STRENGTH_FIXED);
            system.addEquality(this.mLeft.getSolverVariable(), this.mParent.mRight.getSolverVariable(), 0, SolverVariable.STRENGTH_HIGHEST);
            system.addEquality(this.mLeft.getSolverVariable(), this.mParent.mLeft.getSolverVariable(), 0, SolverVariable.STRENGTH_NONE);
        } else if (this.barrierType == Barrier.RIGHT) {
            system.addEquality(this.mLeft.getSolverVariable(), this.mRight.getSolverVariable(), 0, SolverVariable.STRENGTH_FIXED);
            system.addEquality(this.mLeft.getSolverVariable(), this.mParent.mLeft.getSolverVariable(), 0, SolverVariable.STRENGTH_HIGHEST);
            system.addEquality(this.mLeft.getSolverVariable(), this.mParent.mRight.getSolverVariable(), 0, SolverVariable.STRENGTH_NONE);
        } else if (this.barrierType == Barrier.TOP) {
            system.addEquality(this.mBottom.getSolverVariable(), this.mTop.getSolverVariable(), 0, SolverVariable.STRENGTH_FIXED);
            system.addEquality(this.mTop.getSolverVariable(), this.mParent.mBottom.getSolverVariable(), 0, SolverVariable.STRENGTH_HIGHEST);
            system.addEquality(this.mTop.getSolverVariable(), this.mParent.mTop.getSolverVariable(), 0, SolverVariable.STRENGTH_NONE);
        } else if (this.barrierType == Barrier.BOTTOM) {
            system.addEquality(this.mTop.getSolverVariable(), this.mBottom.getSolverVariable(), 0, SolverVariable.STRENGTH_FIXED);
            system.addEquality(this.mTop.getSolverVariable(), this.mParent.mTop.getSolverVariable(), 0, SolverVariable.STRENGTH_HIGHEST);
            system.addEquality(this.mTop.getSolverVariable(), this.mParent.mBottom.getSolverVariable(), 0, SolverVariable.STRENGTH_NONE);
        }
    }

    /**
     * Marks every reference, ignoring allowsGoneWidget. A barrierType outside the four sides marks
     * nothing.
     */
    protected void updateDimensions() {
        for (int i = 0; i < mWidgetsCount; i++) {
            ConstraintWidget widget = mWidgets[i];
            if (this.barrierType == Barrier.LEFT || this.barrierType == Barrier.RIGHT) {
                markInBarrier(widget, HORIZONTAL);
            } else if (this.barrierType == Barrier.TOP || this.barrierType == Barrier.BOTTOM) {
                markInBarrier(widget, VERTICAL);
            }
        }
    }

    // setInBarrier is protected in ConstraintWidget, out of reach from this package but for reflection.
    private static void markInBarrier(ConstraintWidget widget, int orientation) {
        // The method is looked up again on each call. Any reflection failure is rethrown as an
        // unchecked IllegalStateException.
        try {
            Method setInBarrier = ConstraintWidget.class.getDeclaredMethod("setInBarrier", int.class, boolean.class);
            setInBarrier.setAccessible(true);
            setInBarrier.invoke(widget, orientation, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
