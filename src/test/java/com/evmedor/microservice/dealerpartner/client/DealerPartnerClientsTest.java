/*
 * Runs each of the five clients against a WireMock server on a random port. The server serves the
 * mappings under stubs/wiremock with response templating on, so its replies can echo request
 * values back. A new set of clients is built before each test, and they all share one route table
 * that maps the service name to that server's base URL. Each test first checks the decoded reply,
 * then verifies the request that reached the server: its path, method, query, form fields or JSON
 * body. The last two tests cover input that is rejected before sending and replies that turn into
 * failed results.
 */
package com.evmedor.microservice.dealerpartner.client;

import com.evmedor.microservice.dealerpartner.core.model.B2bAuctionDto;
import com.evmedor.microservice.dealerpartner.core.model.B2bAuctionLowestPriceDto;
import com.evmedor.microservice.dealerpartner.core.model.B2bBDLowestPriceDTO;
import com.evmedor.microservice.dealerpartner.core.model.B2bBDSaveSeparatePriceDTO;
import com.evmedor.microservice.dealerpartner.core.model.B2bBusinessBdAccountVO;
import com.evmedor.microservice.dealerpartner.core.model.B2bBusinessQueryDTO;
import com.evmedor.microservice.dealerpartner.core.model.B2bBusinessUsersLogDTO;
import com.evmedor.microservice.dealerpartner.core.model.B2bBusinessUsersVO;
import com.evmedor.microservice.dealerpartner.core.model.B2bJudgeAndTipsDTO;
import com.evmedor.microservice.dealerpartner.core.model.B2bLogAndClearPriceDTO;
import com.evmedor.microservice.dealerpartner.core.model.B2bSaveDealerCheckPriceDTO;
import com.evmedor.microservice.dealerpartner.core.model.B2bSignUp;
import com.evmedor.microservice.dealerpartner.core.model.B2bUserSourceDTO;
import com.evmedor.microservice.dealerpartner.core.model.QueryConditionDTO;
import com.evmedor.microservice.dealerpartner.core.util.Page;
import com.evmedor.utils.microservice.EurekaTemplate;
import com.evmedor.utils.net.WebResult;
import com.evmedor.utils.tool.PagelabVO;
import com.github.tomakehurst.wiremock.junit5.WireMockExtension;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.github.tomakehurst.wiremock.client.WireMock.*;
import static com.github.tomakehurst.wiremock.core.WireMockConfiguration.wireMockConfig;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Each client call against the stand-in of the dealer-partner service in stubs/wiremock.
 */
class DealerPartnerClientsTest {

    /**
     * Static and registered as an extension, so one server on a free port serves the whole class.
     * globalTemplating lets the file stubs use request values in their replies.
     * missingInputIsRejectedBeforeAnyRequest expects the request journal to be empty when it
     * starts.
     */
    @RegisterExtension
    static WireMockExtension service = WireMockExtension.newInstance()
            .options(wireMockConfig().dynamicPort().usingFilesUnderDirectory("stubs/wiremock").globalTemplating(true))
            .build();

    /**
     * One client for each area of the service; all of them are reassigned before every test.
     */
    private DealerPartnerBDClient bd;
    private DealerPartnerMsClient ms;
    private DealerPartnerBusinessUsersClient users;
    private DealerPartnerCommonClient common;
    private DealerPartnerSignUpClient signUp;

    @BeforeEach
    void createClients() {
        // The base URL carries the dynamic port, so it is read from the running server rather than
        // fixed.
        EurekaTemplate routeTemplate = routeTo(service.baseUrl());
        bd = new DealerPartnerBDClient(routeTemplate);
        ms = new DealerPartnerMsClient(routeTemplate);
        users = new DealerPartnerBusinessUsersClient(routeTemplate);
        common = new DealerPartnerCommonClient(routeTemplate);
        signUp = new DealerPartnerSignUpClient(routeTemplate);
    }

    /**
     * Maps the service name that the clients address to one base URL; the last test also uses it
     * to aim a client at a closed port.
     */
    private static EurekaTemplate routeTo(String url) {
        return new EurekaTemplate(Collections.singletonMap("EVMEDOR-MS-DEALER-PARTNER", url));
    }

    /**
     * Checks that a GET reached the path with one query parameter equal to value; urlPathEqualTo
     * ignores the query, so any other parameters go unchecked.
     */
    private static void verifyGet(String path, String query, String value) {
        service.verify(getRequestedFor(urlPathEqualTo(path)).withQueryParam(query, equalTo(value)));
    }

    /**
     * Checks a POST body as JSON. equalToJson ignores key order and whitespace, but a missing
     * field, an extra field, or a null where a key should be absent each fail the check.
     * containing accepts the ";charset=UTF-8" suffix that the JSON content type carries.
     */
    private static void verifyJson(String path, String json) {
        service.verify(postRequestedFor(urlPathEqualTo(path))
                .withHeader("Content-Type", containing("application/json")).withRequestBody(equalToJson(json)));
    }

    /**
     * The price 1000.50 must arrive as the text 1000.50 with its trailing zero. BigDecimal equals
     * also compares scale, so a reply that reads back as 1000.5 would fail the check.
     */
    @Test
    void bdLowestPriceIsSavedAndResetAsForms() {
        WebResult<B2bBDLowestPriceDTO> saved = bd.saveBdLowestPrice(11, new BigDecimal("1000.50"), 7, "张三", null);
        assertEquals("200", saved.getCode());
        assertEquals(11, saved.getData().getAuctionId());
        assertEquals(new BigDecimal("1000.50"), saved.getData().getLowestPrice());
        assertEquals("张三", saved.getData().getOperatorName());
        // Reset takes no price, and the operator name here is null; the verify below expects both
        // fields to be absent from the form, not sent empty.
        WebResult<B2bBDLowestPriceDTO> reset = bd.resetBdLowestPrice(12, 8, null, null);
        assertEquals(8, reset.getData().getOperatorId());
        assertNull(reset.getData().getOperatorName());
        service.verify(postRequestedFor(urlPathEqualTo("/dealerBD/saveBdLowestPrice"))
                .withHeader("Content-Type", containing("application/x-www-form-urlencoded"))
                .withFormParam("auctionId", equalTo("11")).withFormParam("lowestPrice", equalTo("1000.50"))
                .withFormParam("operatorId", equalTo("7")).withFormParam("operatorName", equalTo("张三")));
        service.verify(postRequestedFor(urlPathEqualTo("/dealerBD/resetBdLowestPrice"))
                .withFormParam("auctionId", equalTo("12")).withFormParam("operatorId", equalTo("8"))
                .withFormParam("operatorName", absent()).withFormParam("lowestPrice", absent()));
    }

    /**
     * Each entry check is a GET with the auction id in the query, and the tip is expected to name
     * that id: auction 21 gives "auction 21 may enter".
     */
    @Test
    void bdEntryChecksAnswerForTheAuction() {
        WebResult<B2bJudgeAndTipsDTO> lowestPrice = bd.getEnterBdLowestPrice(21, null);
        assertTrue(lowestPrice.getData().getJudge());
        assertEquals("auction 21 may enter", lowestPrice.getData().getTips());
        assertEquals("auction 22 may enter", bd.getEnterSeparatePrice(22, null).getData().getTips());
        assertTrue(bd.getEnterReAuction(23, null).getData());
        verifyGet("/dealerBD/getEnterBdLowestPrice", "auctionId", "21");
        verifyGet("/dealerBD/getEnterSeparatePrice", "auctionId", "22");
        verifyGet("/dealerBD/getEnterReAuction", "auctionId", "23");
    }

    /**
     * Each reply's data is expected to be the body's values joined by commas; for example, auction
     * 31 at price 88.5 gives "31,88.5". The exact-body verifies also require the price to be a
     * JSON number.
     */
    @Test
    void separatePriceAndReAuctionPostJson() {
        assertEquals("31,88.5", bd.saveSeparatePrice(separatePrice(31, "88.5"), null).getData());
        assertEquals("32,99", bd.confirmReAuction(separatePrice(32, "99"), null).getData());
        assertEquals("33,李四", bd.clearSeparatePrice(logAndClear(33), null).getData());
        assertEquals("34,李四", bd.saveLogAndClearPrice(logAndClear(34), null).getData());
        verifyJson("/dealerBD/saveSeparatePrice", "{\"auctionId\":31,\"separatePrice\":88.5,\"operatorId\":7,\"operatorName\":\"李四\"}");
        verifyJson("/dealerBD/confirmReAuction", "{\"auctionId\":32,\"separatePrice\":99,\"operatorId\":7,\"operatorName\":\"李四\"}");
        verifyJson("/dealerBD/clearSeparatePrice", "{\"auctionId\":33,\"operatorId\":7,\"operatorName\":\"李四\"}");
        verifyJson("/dealerBD/saveLogAndClearPrice", "{\"auctionId\":34,\"operatorId\":7,\"operatorName\":\"李四\"}");
    }

    /**
     * The price is built from a string, so its scale is exact: "99" serializes as 99, not 99.0,
     * which the body check depends on.
     */
    private static B2bBDSaveSeparatePriceDTO separatePrice(int auctionId, String price) {
        B2bBDSaveSeparatePriceDTO dto = new B2bBDSaveSeparatePriceDTO();
        dto.setAuctionId(auctionId);
        dto.setSeparatePrice(new BigDecimal(price));
        dto.setOperatorId(7);
        dto.setOperatorName("李四");
        return dto;
    }

    private static B2bLogAndClearPriceDTO logAndClear(int auctionId) {
        B2bLogAndClearPriceDTO dto = new B2bLogAndClearPriceDTO();
        dto.setAuctionId(auctionId);
        dto.setOperatorId(7);
        dto.setOperatorName("李四");
        return dto;
    }

    /**
     * checkCall sends three query parameters on one GET, and all three are verified on the same
     * request; saveDealerCheckPrice posts JSON.
     */
    @Test
    void dealerContactAndViewPermission() {
        assertEquals("41,2,42", bd.checkCall(41, 2, 42, null).getData());
        B2bSaveDealerCheckPriceDTO checkPrice = new B2bSaveDealerCheckPriceDTO();
        checkPrice.setAuctionId(43);
        checkPrice.setAccountId(44);
        assertEquals("43,44", bd.saveDealerCheckPrice(checkPrice, null).getData());
        service.verify(getRequestedFor(urlPathEqualTo("/dealerBD/checkCall")).withQueryParam("auctionId", equalTo("41"))
                .withQueryParam("type", equalTo("2")).withQueryParam("accountId", equalTo("42")));
        verifyJson("/dealerBD/saveDealerCheckPrice", "{\"auctionId\":43,\"accountId\":44}");
    }

    /**
     * The reply list keeps its order: index 1 holds source id 2, and index 0 holds the name of
     * source 1 for account 51.
     */
    @Test
    void superbSourcesAreAListOfTheAccount() {
        List<B2bUserSourceDTO> sources = bd.getBDSuperbSources(51, null).getData();
        assertEquals(2, sources.size());
        assertEquals(2, sources.get(1).getSourceId());
        assertEquals("source 1 of account 51", sources.get(0).getSourceName());
        verifyGet("/dealerBD/getBDSuperbSources", "accountId", "51");
    }

    /**
     * The defeat follow-ups are form posts; the non-ASCII account name is matched after WireMock
     * decodes the form.
     */
    @Test
    void defeatFollowUpPostsForms() {
        assertEquals("61,王五,62", bd.defeated(61, "王五", 62, null).getData());
        assertEquals("63,9", bd.afterDefeated(63, 9, null).getData());
        service.verify(postRequestedFor(urlPathEqualTo("/dealerBD/defeated")).withFormParam("auctionId", equalTo("61"))
                .withFormParam("accountName", equalTo("王五")).withFormParam("accountId", equalTo("62")));
        service.verify(postRequestedFor(urlPathEqualTo("/dealerBD/afterDefeated"))
                .withFormParam("auctionId", equalTo("63")).withFormParam("globalCode", equalTo("9")));
    }

    /**
     * Only auctionId and paging are set, and the strict body check fails if accountId arrives as
     * null, so null conditions must not be sent here.
     */
    @Test
    void bdAuctionListLeavesOutNullConditions() {
        QueryConditionDTO condition = new QueryConditionDTO();
        condition.setAuctionId(71);
        condition.setPageNo(2);
        condition.setPageSize(10);
        Page page = bd.getBDAuctionList(condition, null).getData();
        assertEquals(2, page.getPageNo());
        assertEquals(10, page.getPageSize());
        assertEquals(1L, page.getTotal());
        assertEquals(1, page.getList().size());
        verifyJson("/dealerBD/getBDAuctionList", "{\"auctionId\":71,\"pageNo\":2,\"pageSize\":10}");
    }

    /**
     * The price-status updates around the auction are GETs that answer true; the after-auction
     * update also sends globalCode.
     */
    @Test
    void auctionPriceStatusAroundTheAuction() {
        assertTrue(ms.updatePriceBeforePai(81, null).getData());
        assertTrue(ms.updatePricePai(82, null).getData());
        assertTrue(ms.confirmPricePai(83, null).getData());
        assertTrue(ms.updatePriceAfterPai(84, 5, null).getData());
        verifyGet("/dealerpartner/updatePriceBeforePai", "auctionId", "81");
        verifyGet("/dealerpartner/updatePricePai", "auctionId", "82");
        verifyGet("/dealerpartner/confirmPricePai", "auctionId", "83");
        service.verify(getRequestedFor(urlPathEqualTo("/dealerpartner/updatePriceAfterPai"))
                .withQueryParam("auctionId", equalTo("84")).withQueryParam("globalCode", equalTo("5")));
    }

    /**
     * The batch log is posted as one JSON array, with one object per entry in list order.
     */
    @Test
    void accountUserLinkLogsPostJson() {
        assertTrue(users.saveB2bBusinessUsersLog(usersLog(91), null).getData());
        assertTrue(users.saveBatchB2bBusinessUsersLog(Arrays.asList(usersLog(92), usersLog(93)), null).getData());
        verifyJson("/dealerpartner/saveB2bBusinessUsersLog", "{\"businessId\":\"b9\",\"userId\":91,\"operatorId\":7,\"operatorName\":\"赵六\"}");
        verifyJson("/dealerpartner/saveBatchB2bBusinessUsersLog", "[{\"businessId\":\"b9\",\"userId\":92,\"operatorId\":7,\"operatorName\":\"赵六\"},"
                + "{\"businessId\":\"b9\",\"userId\":93,\"operatorId\":7,\"operatorName\":\"赵六\"}]");
    }

    private static B2bBusinessUsersLogDTO usersLog(int userId) {
        B2bBusinessUsersLogDTO dto = new B2bBusinessUsersLogDTO();
        dto.setBusinessId("b9");
        dto.setUserId(userId);
        dto.setOperatorId(7);
        dto.setOperatorName("赵六");
        return dto;
    }

    /**
     * The list query posts pageNo and pageSize as explicit nulls, unlike the BD auction list. The
     * name lookup must carry a space, non-ASCII text, and the characters &, = and +.
     */
    @Test
    void businessAccountLookups() {
        B2bBusinessQueryDTO query = new B2bBusinessQueryDTO();
        query.setBusinessName("华东");
        query.setBdId(3);
        PagelabVO<B2bBusinessUsersVO> page = users.getB2bBusinessList(query, null).getData();
        assertEquals(2L, page.getTotal());
        assertEquals("华东 2", page.getList().get(1).getBusinessName());
        assertEquals(3, page.getList().get(0).getBdId());
        assertEquals("dealer b10", users.getB2bBusinessInfo("b10", null).getData().getBusinessName());
        assertEquals("华东 车商", users.getB2bBusinessInfoByName("华东 车商", null).getData().getBusinessName());
        // Without encoding, "A&B=C+D" would be read as businessName=A plus a parameter B with the
        // value "C D", so the name echoed back would differ.
        assertEquals("A&B=C+D", users.getB2bBusinessInfoByName("A&B=C+D", null).getData().getBusinessName());
        verifyJson("/dealerpartner/getB2bBusinessList", "{\"businessName\":\"华东\",\"bdId\":3,\"pageNo\":null,\"pageSize\":null}");
        verifyGet("/dealerpartner/getB2bBusinessInfo", "businessId", "b10");
        verifyGet("/dealerpartner/getB2bBusinessInfoByName", "businessName", "华东 车商");
    }

    /**
     * Save and update both post the whole business object as JSON and expect 1 as the reply data.
     */
    @Test
    void businessAccountSaveAndUpdate() {
        assertEquals(1, users.saveB2bBusinessInfo(businessUser("b111"), null).getData());
        assertEquals(1, users.updateB2bBusinessInfo(businessUser("b112"), null).getData());
        verifyJson("/dealerpartner/saveB2bBusinessInfo", "{\"businessId\":\"b111\",\"businessName\":\"华东车商\",\"bdId\":3,\"bdName\":\"bd 3\"}");
        verifyJson("/dealerpartner/updateB2bBusinessInfo", "{\"businessId\":\"b112\",\"businessName\":\"华东车商\",\"bdId\":3,\"bdName\":\"bd 3\"}");
    }

    private static B2bBusinessUsersVO businessUser(String businessId) {
        B2bBusinessUsersVO vo = new B2bBusinessUsersVO();
        vo.setBusinessId(businessId);
        vo.setBusinessName("华东车商");
        vo.setBdId(3);
        vo.setBdName("bd 3");
        return vo;
    }

    /**
     * The null among the ids must not reach the form. The verify expects the two other ids joined
     * by a comma, b121,b122, which is what delNullItem followed by join yields.
     */
    @Test
    void bdAssignment() {
        assertTrue(users.updateB2bBdInfoBatch(Arrays.asList("b121", null, "b122"), 3, "bd 3", null).getData());
        // This lookup takes no id and is a plain GET, so only its path is verified below.
        assertEquals(7, users.getB2bBdAccountInfo(null).getData().getBdId());
        B2bBusinessBdAccountVO account = new B2bBusinessBdAccountVO();
        account.setBusinessId("b123");
        account.setBdId(4);
        assertEquals(1, users.saveB2bAccountBdInfo(account, null).getData());
        assertEquals("BD of auction 124", users.getBDInfoByAuctionId(124, null).getData().getAccountName());
        service.verify(postRequestedFor(urlPathEqualTo("/dealerpartner/updateB2bBdInfoBatch")).withFormParam("businessIds", equalTo("b121,b122"))
                .withFormParam("bdId", equalTo("3")).withFormParam("bdName", equalTo("bd 3")));
        service.verify(getRequestedFor(urlPathEqualTo("/dealerpartner/getB2bBdAccountInfo")));
        // bdName was never set, so it is expected here as an explicit JSON null.
        verifyJson("/dealerpartner/saveB2bAccountBdInfo", "{\"businessId\":\"b123\",\"bdId\":4,\"bdName\":null}");
        verifyGet("/dealerpartner/getBDInfoByAuctionId", "auctionId", "124");
    }

    /**
     * The id list is sent as an object that holds an auctionIds array, and the reply list keeps
     * the order of the ids.
     */
    @Test
    void auctionLookups() {
        assertEquals("check address of auction 131", common.getCheckAddress(131, null).getData().getAddress());
        List<B2bAuctionDto> auctions = common.getB2bAuctionInfoList(Arrays.asList(132, 133), null).getData();
        assertEquals(2, auctions.size());
        assertEquals(133, auctions.get(1).getAuctionId());
        B2bAuctionLowestPriceDto auction = common.getB2bAuctionInfo(134, null).getData();
        assertEquals(134, auction.getAuctionId());
        // BigDecimal equals compares scale, so the reply's lowest price must read as 1000, not
        // 1000.0.
        assertEquals(new BigDecimal("1000"), auction.getLowestPrice());
        assertEquals(1, auction.getLowestPriceStatus());
        assertEquals(135, common.getAuctionInfo(135, null).getData().getAuctionId());
        verifyGet("/dealerpartner/getCheckAddress", "auctionId", "131");
        verifyJson("/dealerpartner/getB2bAuctionInfoList", "{\"auctionIds\":[132,133]}");
        verifyGet("/dealerpartner/getB2bAuctionInfo", "auctionId", "134");
        verifyGet("/dealerpartner/getAuctionInfo", "auctionId", "135");
    }

    /**
     * The sign-up replies carry a Long, so the ids are compared as 141L and 142L; both calls post
     * the same two-field JSON.
     */
    @Test
    void signUpAnswersTheAuction() {
        assertEquals(141L, signUp.signUp(sign(141), null).getData());
        assertEquals(142L, signUp.signUpSpecial(sign(142), null).getData());
        // This hits the same path as the common client's auction lookup, but it decodes the reply
        // into the plain auction type with a status.
        B2bAuctionDto auction = signUp.getB2bAuctionInfo(143, null).getData();
        assertEquals(143, auction.getAuctionId());
        assertEquals(1, auction.getStatus());
        verifyJson("/dealerpartner/signUp", "{\"auctionId\":141,\"accountId\":42}");
        verifyJson("/dealerpartner/signUpSpecial", "{\"auctionId\":142,\"accountId\":42}");
        verifyGet("/dealerpartner/getB2bAuctionInfo", "auctionId", "143");
    }

    private static B2bSignUp sign(int auctionId) {
        B2bSignUp sign = new B2bSignUp();
        sign.setAuctionId(auctionId);
        sign.setAccountId(42);
        return sign;
    }

    /**
     * A blank business id, auction id 0 and a null body each throw IllegalArgumentException. The
     * final check fails if any request reached the server during this test.
     */
    @Test
    void missingInputIsRejectedBeforeAnyRequest() {
        assertEquals("缺少必填项", assertThrows(IllegalArgumentException.class, () -> users.getB2bBusinessInfo("", null)).getMessage());
        assertThrows(IllegalArgumentException.class, () -> users.getBDInfoByAuctionId(0, null));
        assertThrows(IllegalArgumentException.class, () -> users.saveB2bBusinessInfo(null, null));
        // When every id is null, the call does not throw; it returns a failed result with code
        // "500" and the same message.
        WebResult<Boolean> batch = users.updateB2bBdInfoBatch(Arrays.asList(null, null), 3, "bd 3", null);
        assertEquals("500", batch.getCode());
        assertEquals("缺少必填项", batch.getMsg());
        assertTrue(service.getAllServeEvents().isEmpty());
    }

    /**
     * Two failures must come back as results, not exceptions: data that cannot be decoded as a
     * Boolean, and a refused connection.
     */
    @Test
    void unfitReplyAndSilentServiceBecomeFailedResults() throws Exception {
        // WireMock tries the most recently added stub first, so this one overrides the file
        // mapping for the same path during this test.
        service.stubFor(get(urlPathEqualTo("/dealerBD/getEnterReAuction")).willReturn(okJson("{\"code\":\"200\",\"data\":\"not a boolean\"}")));
        assertEquals("500", bd.getEnterReAuction(1, null).getCode());
        int closedPort;
        // A socket on port 0 takes a free port, and closing it frees the port again, so nothing
        // listens there when the client connects.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        WebResult<Long> silent = new DealerPartnerSignUpClient(routeTo("http://localhost:" + closedPort)).signUp(sign(1), null);
        assertEquals("500", silent.getCode());
        assertNull(silent.getData());
    }
}
