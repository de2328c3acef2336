package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

/**
 * Element type of Master_ArrayOfResponse.IdentificationEntities. Nothing in the app reads its
 * members.
 */
public class IdentificationEntity {

}
