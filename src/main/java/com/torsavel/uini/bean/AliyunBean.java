/*
 * Holds the values needed to upload to an Aliyun OSS bucket: a policy with its expiry and
 * signature, an access key id and secret, a security token, and the region, endpoint, bucket name
 * and visit URL. Every member is a plain field with a matching getter and setter, and nothing is
 * checked or derived.
 */
package com.torsavel.uini.bean;

import com.google.gson.annotations.SerializedName;

public class AliyunBean {
    private String policy;
    /**
     * Gson matches JSON keys to field names, so the capitalised names Expires, OSSAccessKeyId and
     * Signature must stay spelled exactly as they are, or those values stay null after parsing.
     */
    private String Expires;
    private String OSSAccessKeyId;
    private String Signature;
    private String visitUrl;
    private String region;
    private String endpoint;
    private String bucketName;
    private String ossAccessKeySecret;
    /**
     * The JSON key contains a hyphen, which a Java field name cannot hold, so this annotation maps
     * that key onto securitytoken.
     */
    @SerializedName("security-token")
    private String securitytoken;

    public String getSecuritytoken() {
        return securitytoken;
    }

    public void setSecuritytoken(String securitytoken) {
        this.securitytoken = securitytoken;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getOSSAccessKeyId() {
        return OSSAccessKeyId;
    }

    public void setOSSAccessKeyId(String OSSAccessKeyId) {
        this.OSSAccessKeyId = OSSAccessKeyId;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public String getVisitUrl() {
        return visitUrl;
    }

    public void setVisitUrl(String visitUrl) {
        this.visitUrl = visitUrl;
    }

    public String getExpires() {
        return Expires;
    }

    public void setExpires(String expires) {
        Expires = expires;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getOssAccessKeySecret() {
        return ossAccessKeySecret;
    }

    public void setOssAccessKeySecret(String ossAccessKeySecret) {
        this.ossAccessKeySecret = ossAccessKeySecret;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }
}
