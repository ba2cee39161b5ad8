/*
 * Checks how a reply's result code is read: which codes count as success, which mark an invalid
 * session or a logout, and which code and message the error constructor fills in. A second test
 * checks that a photo-delete bean switches its APICode to match whichever request it built last.
 */
package com.brirador.wygljava.agent.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Delete;

import java.util.HashMap;

import org.junit.Test;

public class BaseResponseDataTest {

    /**
     * Builds a reply that carries only a result code, so each check depends on NWRespCode alone.
     */
    private static BaseResponseData<Object> reply(String code) {
        BaseResponseData<Object> data = new BaseResponseData<>();
        data.NWRespCode = code;
        return data;
    }

    @Test
    public void successCodesAndSessionRules() {
        // A null code, 100 and zero strings of several lengths all count as success, while "00"
        // and "-1000" below do not, so success is not simply any run of zeros.
        for (String code : new String[]{null, "100", "0000", "00000", "000", "0"}) {
            assertTrue(code, reply(code).isSuccess());
        }
        assertFalse(reply("00").isSuccess());
        assertFalse(reply("-1000").isSuccess());
        // -999 is invalid through both the instance check and the static check, while -998 is not
        // invalid but a logout.
        assertTrue(reply("-999").isInvalid());
        assertTrue(BaseResponseData.isInvalid("-999"));
        assertFalse(reply("-998").isInvalid());
        assertTrue(reply("-998").isLogout());
        // The one-argument constructor marks a failure with code -1000 and keeps the given text as
        // NWErrMsg.
        BaseResponseData<Object> error = new BaseResponseData<>("网络错误");
        assertEquals("-1000", error.NWRespCode);
        assertEquals("网络错误", error.NWErrMsg);
    }

    @Test
    public void beanBuildsItsRequestUnderItsApiCode() {
        B_Photo_Delete bean = new B_Photo_Delete();
        HashMap<String, String> byId = bean.deleteServerFileById(42);
        // APICode follows the last request built: 990202 after deleting by numeric ID, sent as the
        // string "42", then 990201 after deleting by file IDs.
        assertEquals("990202", bean.APICode);
        assertEquals("42", byId.get("ID"));
        HashMap<String, String> byFile = bean.deleteServerFileByFileID("a,b");
        assertEquals("990201", bean.APICode);
        assertEquals("a,b", byFile.get("FileIDs"));
    }
}
