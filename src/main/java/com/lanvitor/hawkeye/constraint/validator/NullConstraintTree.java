package com.lanvitor.hawkeye.constraint.validator;

/**
 * The tree of a parameter without (usable) constraints: every value passes.
 */
public class NullConstraintTree extends ConstraintTree {
}
