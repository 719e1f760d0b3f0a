/*
 * Pairs two prescriptions of the same SourcePrescriptionEntity type, one under source and one
 * under proposal, so both sides carry the same fields; it only stores and returns the references.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

public class SignPrescriptionEntity {

    private SourcePrescriptionEntity source;
    private SourcePrescriptionEntity proposal;

    public SourcePrescriptionEntity getSource() {
        return source;
    }

    public void setSource(SourcePrescriptionEntity source) {
        this.source = source;
    }

    public SourcePrescriptionEntity getProposal() {
        return proposal;
    }

    public void setProposal(SourcePrescriptionEntity proposal) {
        this.proposal = proposal;
    }
}
