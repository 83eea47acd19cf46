/*
 * Holds fixed string lists that name the accepted type values for app, group, mini-app and navbar
 * components. They are built once, when the class loads.
 */
package app.badge2;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class ComponentTypes {
    public static final List<String> appTypes;
    public static final List<String> groupTypes;
    public static final List<String> miniAppTypes;
    public static final List<String> navbarTypes;

    static {
        BadgeKind kind = BadgeKind.APP;
        appTypes = CollectionsKt.listOf("app");
        groupTypes = CollectionsKt.listOf("group");
        // Mini-app accepts both "miniApp" and "app", so an "app" value is found in this list as
        // well as in appTypes.
        miniAppTypes = ArraysKt.toList(new String[]{"miniApp", "app"});
        navbarTypes = CollectionsKt.listOf("navbar");
    }
}
