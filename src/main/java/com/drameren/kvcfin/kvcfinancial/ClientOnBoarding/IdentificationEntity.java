/*
 * Stand-in for the missing ClientOnBoarding.IdentificationEntity: element type of
 * Master_ArrayOfResponse.IdentificationEntities. Nothing in the app reads its members.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

public class IdentificationEntity {

}
