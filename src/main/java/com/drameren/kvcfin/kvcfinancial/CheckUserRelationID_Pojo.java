package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of getUserRelationship_ID (GET /api/Login/GetRelationshipID). Login reads Flag and
 * ArrayOfResponse[i].RelationshipId, the latter as a String, so the rows have their own class.
 */
public class CheckUserRelationID_Pojo {

    @SerializedName("Flag")
    @Expose
    private String flag;
    @SerializedName("ArrayOfResponse")
    @Expose
    private List<RelationshipRow> arrayOfResponse;

    public String getFlag() {
        return flag;
    }

    public List<RelationshipRow> getArrayOfResponse() {
        return arrayOfResponse;
    }

    public class RelationshipRow {

        @SerializedName("RelationshipId")
        @Expose
        private String relationshipId;

        public String getRelationshipId() {
            return relationshipId;
        }
    }
}
