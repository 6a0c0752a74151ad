/*
 * Holds one record's values as mutable fields: an int type, an int version, many strings and four
 * byte arrays, filled by one of two constructors and then read or replaced through getters and
 * setters. The two constructors differ only at the end, where the longer one also takes checksum
 * and version. No method checks or transforms a value: each getter returns the field as stored and
 * each setter overwrites it, so null and empty values pass straight through.
 */
package unnamed;

public class EncryptedRecord {
    int type;
    String digest;
    String host;
    String path;
    String window;
    String extra;
    String region;
    String bucket;
    String header;
    String index;
    String journal;
    String kind;
    String label;
    /**
     * Filled from the String parameter named version, not from the byte array named hash; that
     * array goes to signature.
     */
    String hash;
    String nonce;
    String origin;
    String pin;
    String quota;
    String rate;
    String salt;
    String iv;
    String payload;
    String token;
    /**
     * The four arrays are stored and returned as the same references the caller passed, so
     * changing an array's contents afterwards changes what this record holds.
     */
    byte[] cipherText;
    byte[] mac;
    byte[] key;
    byte[] signature;
    String title;
    String checksum;
    /**
     * Left at 0 by the shorter constructor, which also leaves checksum null, since it assigns
     * neither field.
     */
    int version;

    /**
     * Parameters are assigned by position, not by name: window gets deviceId, extra deviceType,
     * region osVersion, bucket appVersion, header buildNumber, index platform, journal browser,
     * kind manufacturer, label model, hash version, nonce os, origin browserVersion, quota
     * keyword, rate attributes, salt encryptionType, iv version1, payload data, token key2, key
     * keyBytes, signature hash and title id2.
     */
    public EncryptedRecord(int id, String digest, String host, String path, String deviceId, String deviceType, String osVersion, String appVersion,
                           String buildNumber, String platform, String browser, String manufacturer, String model, String version, String os, String browserVersion, String pin, String keyword, String attributes, String encryptionType, String version1,
                           String data, String key2, byte[] cipherText, byte[] mac, byte[] keyBytes, byte[] hash, String id2) {
        this.type = id;
        this.digest = digest;
        this.host = host;
        this.path = path;
        this.window = deviceId;
        this.extra = deviceType;
        this.region = osVersion;
        this.bucket = appVersion;
        this.header = buildNumber;
        this.index = platform;
        this.journal = browser;
        this.kind = manufacturer;
        this.label = model;
        this.hash = version;
        this.nonce = os;
        this.origin = browserVersion;
        this.pin = pin;
        this.quota = keyword;
        this.rate = attributes;
        this.salt = encryptionType;
        this.iv = version1;
        this.payload = data;
        this.token = key2;
        this.cipherText = cipherText;
        this.mac = mac;
        this.key = keyBytes;
        this.signature = hash;
        this.title = id2;
    }

    /**
     * Makes the same assignments as the shorter constructor, then stores checksum and version2, so
     * a record built here reports the given version instead of 0.
     */
    public EncryptedRecord(int id, String digest, String host, String path, String deviceId, String deviceType, String osVersion, String appVersion,
            String buildNumber, String platform, String browser, String manufacturer, String model, String version, String os, String browserVersion, String pin, String keyword, String attributes, String encryptionType, String version1,
            String data, String key2, byte[] cipherText, byte[] mac, byte[] keyBytes, byte[] hash, String id2, String checksum, int version2) {
        this.type = id;
        this.digest = digest;
        this.host = host;
        this.path = path;
        this.window = deviceId;
        this.extra = deviceType;
        this.region = osVersion;
        this.bucket = appVersion;
        this.header = buildNumber;
        this.index = platform;
        this.journal = browser;
        this.kind = manufacturer;
        this.label = model;
        this.hash = version;
        this.nonce = os;
        this.origin = browserVersion;
        this.pin = pin;
        this.quota = keyword;
        this.rate = attributes;
        this.salt = encryptionType;
        this.iv = version1;
        this.payload = data;
        this.token = key2;
        this.cipherText = cipherText;
        this.mac = mac;
        this.key = keyBytes;
        this.signature = hash;
        this.title = id2;
        this.checksum = checksum;
        this.version = version2;
    }

    public String getPin() {
        return this.pin;
    }

    public String getQuota() {
        return this.quota;
    }

    public String getRate() {
        return this.rate;
    }

    public String getDigest() {
        return this.digest;
    }

    /**
     * Replaces the value the constructors took from id2.
     */
    public void setTitle(String id) {
        this.title = id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getChecksum() {
        return this.checksum;
    }

    public String getPayload() {
        return this.payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getHost() {
        return this.host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String key) {
        this.token = key;
    }

    public String getHash() {
        return this.hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    /**
     * quota is the field the constructors fill from keyword; this setter's parameter is named
     * valid.
     */
    public void setQuota(String valid) {
        this.quota = valid;
    }

    /**
     * rate is the field the constructors fill from attributes.
     */
    public void setRate(String status) {
        this.rate = status;
    }

    public String getNonce() {
        return this.nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getSalt() {
        return this.salt;
    }

    /**
     * salt is the field the constructors fill from encryptionType.
     */
    public void setSalt(String section) {
        this.salt = section;
    }

    public String getIv() {
        return this.iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public int getVersion() {
        return this.version;
    }

    /**
     * Only this setter and the longer constructor change the int version; setPin's parameter of
     * the same name writes pin.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int id) {
        this.type = id;
    }


    public byte[] getCipherText() {
        return this.cipherText;
    }

    public void setCipherText(byte[] cipherText) {
        this.cipherText = cipherText;
    }

    public byte[] getMac() {
        return this.mac;
    }

    public void setMac(byte[] mac) {
        this.mac = mac;
    }

    public byte[] getKey() {
        return this.key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public byte[] getSignature() {
        return this.signature;
    }

    /**
     * Replaces the array the constructors took from the parameter named hash; getHash and setHash
     * work on the separate string field.
     */
    public void setSignature(byte[] hash) {
        this.signature = hash;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getKind() {
        return this.kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getBucket() {
        return this.bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getRegion() {
        return this.region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getWindow() {
        return this.window;
    }

    public void setWindow(String window) {
        this.window = window;
    }

    public String getHeader() {
        return this.header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getJournal() {
        return this.journal;
    }

    public void setJournal(String journal) {
        this.journal = journal;
    }

    public String getIndex() {
        return this.index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * Writes the pin string, whatever its parameter name suggests.
     */
    public void setPin(String version) {
        this.pin = version;
    }

    /**
     * Writes the digest field that getDigest reads, whatever its parameter name suggests.
     */
    public void setDigest(String encryptedTitle) {
        this.digest = encryptedTitle;
    }
}
