/*
 * Element type of
 * Master_ArrayOfResponse.IdentificationEntities. Nothing in the app reads its members.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

public class IdentificationEntity {

}
