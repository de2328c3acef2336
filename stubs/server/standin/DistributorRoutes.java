/*
 * Part of the stand-in backend (see StandInServer): the endpoints of the distributor's own screens (issue 12).
 */
package standin;

final class DistributorRoutes {

    private DistributorRoutes() {
    }

    static void register() {
    }
}
