/*
 * Part of the stand-in backend (see StandInServer): the endpoints of Transact Now: orders (purchase, cart, redeem, SIP, switch), Insta purchase and redemption, Save Tax (issue 9).
 */
package standin;

final class TransactionRoutes {

    private TransactionRoutes() {
    }

    static void register() {
    }
}
