/*
 * One-way conversion from F to T that may fail with IOException.
 */
package com.lanvitor.hawkeye.constraint.validator;

import java.io.IOException;

interface Converter<F, T> {
    T convert(F value) throws IOException;
}
