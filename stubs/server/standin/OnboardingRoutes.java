/*
 * Part of the stand-in backend (see StandInServer): the endpoints of sign-up, KYC, video KYC and zero-balance folio, client profile (issue 11).
 */
package standin;

final class OnboardingRoutes {

    private OnboardingRoutes() {
    }

    static void register() {
    }
}
