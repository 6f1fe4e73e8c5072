/*
 * Keeps a reference back to a Route; Route.read creates one for itself.
 */
package com.sy.sprite.loader;

final class RouteRef {
    Route route;

    RouteRef(Route r) {
        route = r;
    }
}
