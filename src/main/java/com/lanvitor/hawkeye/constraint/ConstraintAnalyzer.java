/*
 * Prepares, for one reflected method, a constraint tree per parameter, built from that parameter's
 * annotations and generic type. It then checks call arguments against those trees. All reflection
 * happens once, in the constructor. checkParameters only walks the stored array by index, so
 * argument i is checked by the tree built for parameter i. Both setup failures and check failures
 * are wrapped with the declaring class, method name and parameter position, then handed to
 * ExceptionUtil.report.
 */
package com.lanvitor.hawkeye.constraint;

import com.lanvitor.hawkeye.constraint.exception.ConstraintException;
import com.lanvitor.hawkeye.constraint.exception.ExceptionUtil;
import com.lanvitor.hawkeye.constraint.validator.ConstraintTree;
import com.lanvitor.hawkeye.constraint.validator.NullConstraintTree;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

class ConstraintAnalyzer {

    private final Method mMethod;
    private final ConstraintTree[] mConstraintTrees;

    ConstraintAnalyzer(Method method) {
        this.mMethod = method;
        final Annotation[][] parameterAnnotationsArray = method.getParameterAnnotations();
        mConstraintTrees = new ConstraintTree[parameterAnnotationsArray.length];
        final Type[] parameterTypes = method.getGenericParameterTypes();
        for (int i = 0; i < parameterAnnotationsArray.length; i++) {
            mConstraintTrees[i] = parseParameterAnnotation(parameterAnnotationsArray[i], parameterTypes[i], i);
        }
    }

    /**
     * Yields a tree for every parameter. When the parameter has no annotations (create returns
     * null) or building throws, it yields a NullConstraintTree, so the array never holds null.
     */
    private ConstraintTree parseParameterAnnotation(Annotation[] annotations, Type type, int index) {
        try {
            final ConstraintTree constraintTree = ConstraintTree.create(annotations, type);
            if (constraintTree != null) {
                return constraintTree;
            }
        } catch (Exception e) {
            // Parameters are numbered from 1 in the message, so index 0 is reported as parameter
            // #1.
            final IllegalArgumentException exception = new IllegalArgumentException(mMethod.getDeclaringClass().getName() + "."
                    + mMethod.getName() + " (parameter #" + (index + 1) + ") is ERROR.\n" + e.getMessage());
            ExceptionUtil.report(exception);
        }
        return new NullConstraintTree();
    }

    void checkParameters(final Object[] parameters) {
        // On a length mismatch, no argument is checked after the report, because trees and
        // arguments cannot be paired by index.
        if (parameters.length != mConstraintTrees.length) {
            ExceptionUtil.report(new IllegalArgumentException("Parameter count (" + parameters.length + ") doesn't match expected count (" + mConstraintTrees.length + ")"));
            return;
        }
        for (int i = 0; i < parameters.length; i++) {
            // Each argument has its own try, so an exception from one tree is reported with that
            // argument's position rather than a neighbour's.
            try {
                mConstraintTrees[i].checkValid(parameters[i]);
            } catch (Exception e) {
                final ConstraintException exception = new ConstraintException(mMethod.getDeclaringClass().getName() + "."
                        + mMethod.getName() + " (parameter #" + (i + 1) + ") check ERROR.\n" + e.getMessage());
                ExceptionUtil.report(exception);
            }
        }
    }

}
