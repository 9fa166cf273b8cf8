/*
 * Immutable description of a routable method. It records the declaring module and type, whether
 * the method may only run in the current process, the return type, the name, and an ordered,
 * unmodifiable list of ParamInfo. paramInfo finds a parameter by name, and toString renders a
 * signature-like text. Subclasses implement invoke.
 */
package com.lanvitor.android.router.core;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 表示模块中的方法的信息
 */
public abstract class MethodInfo implements Invokable {

    public static final class ParamInfo {
        /**
         * Creates an unnamed, required parameter of the given type, such as the Context parameter
         * that ActivityMethodInfo appends.
         */
        public static ParamInfo newTypeOf(Type typeOf) {
            return new ParamInfo("", typeOf, false);
        }

        /**
         * A shared empty array, used in place of a null params argument.
         */
        public static final ParamInfo[] NON_PARAM = new ParamInfo[0];

        private final String mName;
        private final Type mTypeOf;
        private final boolean mIsOptional;

        /**
         * 构造一个参数信息。
         */
        public ParamInfo(String name, Class typeOf, boolean isOptional) {
            this(name, (Type) typeOf, isOptional);
        }

        public ParamInfo(String name, Type type, boolean isOptional) {
            // A null name becomes "", so name() never returns null; all unnamed parameters share
            // the name "".
            mName = name == null ? "" : name;
            mTypeOf = type;
            mIsOptional = isOptional;
        }

        public String name() {
            return mName;
        }

        public Type typeOf() {
            return mTypeOf;
        }

        public boolean isOptional() {
            return mIsOptional;
        }

        @Override
        public String toString() {
            String typeName = getTypeSimpleName(mTypeOf);
            // Example: an unnamed required Context gives "Context context", and an optional
            // Integer named "id" gives "@IsOptional Integer id".
            return (mIsOptional ? "@IsOptional " : "") + typeName + ' '
                    + (mName.length() == 0 ? typeName.replace('.', '_').toLowerCase(Locale.US) : mName);
        }
    }


    private final BaseModule mDeclareModule;
    private final Type mDeclareClass;
    private final boolean mIsNativeOnly;
    private final Type mReturnType;
    private final String mName;
    private final List<ParamInfo> mParams;

    /**
     * For a Class this is the fully qualified name, such as "java.lang.String"; any other Type
     * uses its toString.
     */
    private static String getTypeName(Type type) {
        if (type instanceof Class<?>) {
            return ((Class) type).getName();
        }
        return type.toString();
    }

    /**
     * For a non-Class Type, everything after the last dot is kept; for example,
     * "java.util.Map<java.lang.String, java.lang.Integer>" becomes "Integer>".
     */
    private static String getTypeSimpleName(Type type) {
        if (type instanceof Class<?>) {
            return ((Class) type).getSimpleName();
        }
        String typeString = type.toString();
        int dotIndex = typeString.lastIndexOf('.');
        if (dotIndex >= 0) {
            typeString = typeString.substring(dotIndex + 1);
        }
        return typeString;
    }

    /**
     * 构造一个方法信息。
     *
     * @param declareModule 声明方法所在模块。
     * @param declareClass  声明方法所在类。
     * @param isNativeOnly  指定此方法是否只能在当前Android进程执行。
     * @param returnType    方法返回类型。
     * @param name          方法名。
     * @param params        方法参数。
     */
    public MethodInfo(BaseModule declareModule, Class declareClass, boolean isNativeOnly,
                      Class returnType, String name, ParamInfo... params) {
        this(declareModule, (Type) declareClass, isNativeOnly, (Type) returnType, name, params);
    }

    /**
     * 构造一个方法信息。
     *
     * @param declareModule 声明方法所在模块。
     * @param declareClass  声明方法所在类。
     * @param isNativeOnly  指定此方法是否只能在当前Android进程执行。
     * @param returnType    方法返回类型。
     * @param name          方法名。
     * @param params        方法参数。
     *                      <p>
     *                      如果指定参数类型是接口或者抽象类，那么这个参数值的实例必须是代码生成的，且此参数是可用只在当前
     *                      Android进程执行，否则此参数的值为空，反之亦然。</p>
     */
    public MethodInfo(BaseModule declareModule, Type declareClass, boolean isNativeOnly,
                      Type returnType, String name, ParamInfo... params) {
        mDeclareModule = declareModule;
        mDeclareClass = declareClass;
        mIsNativeOnly = isNativeOnly;
        mReturnType = returnType;
        mName = name;
        // Arrays.asList is backed by the caller's array without copying it, so later writes to
        // that varargs array show through; the unmodifiable wrapper only blocks changes made
        // through the list.
        mParams = Collections.unmodifiableList(Arrays.asList(params == null ? ParamInfo.NON_PARAM : params));
    }


    /**
     * @return 声明方法所在模块。
     */
    public final BaseModule declareModule() {
        return mDeclareModule;
    }

    /**
     * @return 声明方法所在类。
     */
    public final Type declareClass() {
        return mDeclareClass;
    }

    /**
     * @return 指定此方法是否只能在当前Android进程执行。
     */
    public final boolean isNativeOnly() {
        return mIsNativeOnly;
    }

    /**
     * @return 方法名。
     */
    public final String name() {
        return mName;
    }

    /**
     * @return 方法返回类型。
     */
    public final Type returnType() {
        return mReturnType;
    }


    /**
     * @return 方法参数。
     */
    public final List<ParamInfo> params() {
        return mParams;
    }

    /**
     * 通过参数名，返回对应的参数信息。
     *
     * @param paramName 参数名
     * @return 如果查找到，则返回指定名称的参数信息。否则，返回null。
     */
    public ParamInfo paramInfo(String paramName) {
        // A linear scan that returns the first match, so with duplicate names the earlier
        // parameter wins. A null paramName matches nothing and returns null, because every stored
        // name is non-null.
        int start = 0;
        int len = mParams.size();
        while (start < len) {
            if (mParams.get(start).name().equals(paramName)) {
                return mParams.get(start);
            }
            ++start;
        }
        return null;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('@');
        // toString requires a non-null declaring module.
        sb.append(mDeclareModule.moduleName());
        sb.append('(');
        sb.append(getTypeName(mDeclareClass));
        sb.append(")\n");
        sb.append(getTypeSimpleName(mReturnType));
        sb.append(' ');
        sb.append(mName);
        sb.append("(");
        for (ParamInfo param : mParams) {
            sb.append(param.toString());
            sb.append(',');
        }
        // The trailing comma is removed only when there is at least one parameter. Example: module
        // "m", class com.x.A, return int, name "open" and one unnamed Context give
        // "@m(com.x.A)\nint open(Context context);".
        if (mParams.size() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append(");");
        return sb.toString();
    }
}
