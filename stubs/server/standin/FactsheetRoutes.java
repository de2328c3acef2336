/*
 * Part of the stand-in backend (see StandInServer): the endpoints of scheme factsheets, focused funds, market views, E-Locker (issue 10).
 */
package standin;

final class FactsheetRoutes {

    private FactsheetRoutes() {
    }

    static void register() {
    }
}
