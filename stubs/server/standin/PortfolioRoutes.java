/*
 * Part of the stand-in backend (see StandInServer): the endpoints of portfolio, holding report, capital gain, SIP reports and alerts, transaction reports (issue 8).
 */
package standin;

final class PortfolioRoutes {

    private PortfolioRoutes() {
    }

    static void register() {
    }
}
