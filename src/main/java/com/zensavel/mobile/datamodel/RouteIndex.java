package com.zensavel.mobile.datamodel;

/**
 * The route of the current search as shown in the results header and matched against the shared
 * routes list.
 */
public class RouteIndex {
    private String routeId;
    private String routeName;
    private String routeUrl;
    private String sourceDestinationId;

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    /** "sourceId-destinationId" of the route, the key routes.json lists it under (rv). */
    public String getSourceDestinationId() {
        return sourceDestinationId;
    }

    public void setSourceDestinationId(String sourceDestinationId) {
        this.sourceDestinationId = sourceDestinationId;
    }
}
