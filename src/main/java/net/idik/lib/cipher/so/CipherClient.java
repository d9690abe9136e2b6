/*
 * Gives static, named access to string values, each method returning CipherCore.get for its own
 * fixed 32-character hex key. The class holds no state. Every call goes back to CipherCore, so a
 * value is whatever that call yields at the time and is not cached here. Callers reach these
 * values only through the accessors, never through an instance.
 */
package net.idik.lib.cipher.so;

final public class CipherClient {

    /**
     * Throwing here blocks creating an instance even through reflection with setAccessible, so
     * only the static methods can be used.
     */
    private CipherClient() throws IllegalAccessException {
        throw new IllegalAccessException();
    }


    /**
     * The value depends only on the key literal: renaming a method leaves its result unchanged,
     * while editing a key changes it.
     */
    public static final String fp() {
        return CipherCore.get("0666f0acdeed38d4cd9084ade1739498");
    }




    public static final String Art_Effect_ID() {
        return CipherCore.get("e0e4aa0b8d1e16085207605ac3913a84");
    }
    /**
     * The version code comes back as a String, so any caller that needs a number has to parse it
     * and handle a failed parse itself.
     */
    public static final String Update_App_Version_Code() {
        return CipherCore.get("b1bfe82b622b1a2cd446d597f6f313d1");
    }
    public static final String Update_App_ID() {
        return CipherCore.get("af074a5d4c845b2c66a00fbd280649a7");
    }
    public static final String Update_App_Package() {
        return CipherCore.get("29820af2c61159d1a9f065c880823a6d");
    }

    public static final String Update_App_Account_Name() {
        return CipherCore.get("040b10ddc22813e42f47ce84ec8cd498");

    }
    public static final String Update_App_New_Description() {
        return CipherCore.get("f5747c90161ecd1adf2a77269fb795cc");
    }
    public static final String Update_App_Name() {
        return CipherCore.get("629937ec436c45d0f0c2a2b346e86fd9");
    }
    public static final String Update_App_Size() {
        return CipherCore.get("f69949690303f12892d8069253e1d9fb");
    }

    public static final String New_Update_App_Link() {
        return CipherCore.get("d2c6e33123f24943fb28f3c05e69e1be");
    }

    public static final String State_Language_user() {
        return CipherCore.get("2b0d71317014d5120161043e4565ca1a");
    }

    /**
     * Each accessor repeats the CipherCore lookup on every call, so callers on frequent paths may
     * want to keep the result themselves.
     */
    public static final String ServiceApi_APPLICATION_ID() {
        return CipherCore.get("bb535d2668226f5b14aa577107d9fc8e");
    }
    public static final String SERVICE_ENDPOINT() {
        return CipherCore.get("875d5f38e3060e2104ea06c8b90f7474");
    }

    public static final String WEBSITE_ENDPOINT() {
        return CipherCore.get("20e3ca2254db368e9d356d8411b55d73");
    }

    public static final String imageUrl() {
        return CipherCore.get("28b569d3f9a3e63f94ca6fad969475f9");
    }

    public static final String getImageUrl() {
        return CipherCore.get("fd322ac518d77570a694a1c9058ba75f");
    }

    public static final String getPhotoUrl() {
        return CipherCore.get("15280a6ca4a850a435cf7c04284ce78c");
    }

    public static final String shareUrl() {
        return CipherCore.get("8c4aac709147c86cb90a68b614620911");
    }

    public static final String clickEvent() {
        return CipherCore.get("6e073fd86dcd79762a5c6f49c717fb50");
    }

    public static final String impressionEvent() {
        return CipherCore.get("23f84feb1243f69f13b6f97a71e74d5e");
    }

    public static final String setRenameSubmission() {
        return CipherCore.get("38b336134efbe9c1a3d140f350e00471");
    }

    public static final String getStyles() {
        return CipherCore.get("05b4cf35a913a15dff8ed65bd4419d26");
    }

    public static final String getPromotions() {
        return CipherCore.get("34db80daa9f533a0e43313ba578ae28f");
    }

    public static final String setSubmissionStatus() {
        return CipherCore.get("ccf588af0355db2ecfcce458b0b9d5b0");
    }

    public static final String uploadV2() {
        return CipherCore.get("da12bad5be10a10e10368e2ec75f6106");
    }

    public static final String bindSubmission() {
        return CipherCore.get("69971457a4db82ce8ee9f732987a317a");
    }

    public static final String getSessionTokenV1() {
        return CipherCore.get("273fc16f88c7795591c500e744f81c03");
    }

    public static final String getSubmissions() {
        return CipherCore.get("67432d245e3996fdd7429b3e6e562f71");
    }

    public static final String getSubmissionResultV2() {
        return CipherCore.get("a6c9c6025d33d6803393c7625a298fd0");
    }

    public static final String fpw() {
        return CipherCore.get("1bece3ac37239f83fee97981e7368633");
    }

    public static final String authenticate() {
        return CipherCore.get("4dcaf58a1a6fd3555d9626cfadc42510");
    }

}
