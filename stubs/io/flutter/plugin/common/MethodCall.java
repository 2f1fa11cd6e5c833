// Stand-in for Flutter's engine (io.flutter.plugin.common.MethodCall): a method's name and its arguments,
// as the Dart side sent them (a java.util.List where it sent a list).
package io.flutter.plugin.common;

/**
 * Unlike Flutter's class, it has no argument() accessors.
 */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
