/*
 * Turns the XML text of a service-setup reply into a GetServiceSetupResponse by walking the
 * pull-parser events once in parse. Some start tags create the objects that later tags fill: Value
 * creates the response, GetServiceSetupResult creates the GetServiceSetup, and ServiceInfo creates
 * the ServiceInfo. Other start tags read an element's text into whichever of these objects is
 * open. End tags then link the objects upward, attaching the ServiceInfo to the setup and the
 * setup to the response. The fields carry this state between events, and the private checks keep
 * setters from running before their object exists.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetServiceSetup;
import com.fensaro.vanguard.employee.dataobjects.response.GetServiceSetupResponse;
import com.fensaro.vanguard.employee.dataobjects.response.ServiceInfo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parsing of getSetvice Setup response.
 * 
 */
public class GetServiceSetupResponseParser {

    /**
     * Result of parse. It stays null unless a Value element, or a Message element after a true
     * IsException, is seen, so callers may receive null.
     */
    private GetServiceSetupResponse mGetServiceSetupResponse;
    private GetServiceSetup mGetServiceSetup;
    /**
     * ServiceInfo currently being filled. It is set at each ServiceInfo start tag and handed to
     * the setup at that element's end tag.
     */
    private ServiceInfo serviceInfo;
    /**
     * True between the ServiceInfo start and end tags, so ServiceId, ServiceGuid and ServiceName
     * are only read inside that element.
     */
    private boolean isServiceInfo;
    /**
     * Set from the text of IsException; once it is true, a later Message element is taken as the
     * error text.
     */
    private boolean isException;

    /**
     * Reads the whole document in one pass and returns the response built so far. On a pull-parser
     * or I/O error the stack trace is printed and the partial result, which may be null, is
     * returned.
     */
    public GetServiceSetupResponse parse(String data) {

        try {
            final XmlPullParser parser = ParserUtils.newPullParser(data);
            int eventType = parser.getEventType();

            // Each loop turn ends with parser.next(). Branches that call nextText have already
            // moved the parser onto that element's end tag, so the END_TAG case never sees those
            // end tags.
            while (eventType != XmlPullParser.END_DOCUMENT) {

                String name;
                switch (eventType) {

                case XmlPullParser.START_TAG:
                    name = parser.getName();

                    if (name.equalsIgnoreCase("IsException")) {
                        // Boolean.parseBoolean gives true only for "true" in any letter case, so
                        // missing or other text means no exception.
                        isException = Boolean.parseBoolean(parser.nextText());
                    }

                    if (isException
                            && (name.equalsIgnoreCase("Message"))) {
                        // The error path builds its own response that holds only the message. A
                        // Value start tag later in the document would replace it with a fresh,
                        // empty response.
                        mGetServiceSetupResponse = new GetServiceSetupResponse();
                        mGetServiceSetupResponse.setErrorMsgServiceSetup(parser
                                .nextText());
                    }

                    // This chain runs separately from the two checks above, so a tag already
                    // handled there also reaches it, but that tag matches none of these names.
                    if (name.equalsIgnoreCase("Value")) {
                        mGetServiceSetupResponse = new GetServiceSetupResponse();
                    } else if (name
                            .equalsIgnoreCase("GetServiceSetupResult")) {
                        mGetServiceSetup = new GetServiceSetup();
                    } else if (name.equalsIgnoreCase("ServiceInfo")) {
                        isServiceInfo = true;
                        // The local variable hides the field only inside this block; the branches
                        // below read the field assigned here.
                        ServiceInfo serviceInfo = new ServiceInfo();
                        this.serviceInfo = serviceInfo;
                    } else if (checkNullObj() && isServiceInfo
                            && name.equalsIgnoreCase("ServiceId")) {
                        // ServiceInfo children are read only while isServiceInfo is true and a
                        // ServiceInfo object exists; outside that element these tags are skipped.
                        serviceInfo.setServiceId(parser.nextText());
                    } else if (checkNullObj() && isServiceInfo
                            && name.equalsIgnoreCase("ServiceGuid")) {
                        serviceInfo.setServiceGuid(parser.nextText());
                    } else if (checkNullObj() && isServiceInfo
                            && name.equalsIgnoreCase("ServiceName")) {
                        serviceInfo.setServiceName(parser.nextText());
                    } else if (checkNullServSetup()
                            && name.equalsIgnoreCase("RequirePaymentAt")) {
                        // The remaining setup fields need a GetServiceSetup, which exists once a
                        // GetServiceSetupResult start tag has been seen; before that these tags
                        // are ignored. Text values are stored as read, and flags go through
                        // Boolean.parseBoolean.
                        mGetServiceSetup.setRequirePaymentAt(parser.nextText());
                    } else if (checkNullServSetup()
                            && name.equalsIgnoreCase("ListOtherParticipantOL")) {
                        mGetServiceSetup
                                .setListOtherParticipantOL(Boolean
                                        .parseBoolean(parser.nextText()));
                    } else if (checkNullServSetup()
                            && name.equalsIgnoreCase("TimeBookMin")) {
                        mGetServiceSetup.setTimeBookMin(parser.nextText());
                    } else if (checkNullServSetup()
                            && name.equalsIgnoreCase("TimeBookMax")) {
                        mGetServiceSetup.setTimeBookMax(parser.nextText());
                    } else if (checkNullServSetup()
                            && name.equalsIgnoreCase("TimeBookInc")) {
                        mGetServiceSetup.setTimeBookInc(parser.nextText());
                    } else if (checkNullServSetup()
                            && name.equalsIgnoreCase("ForceMinimum")) {
                        mGetServiceSetup.setForceMinimum(Boolean
                                .parseBoolean(parser.nextText()));
                    } else if (checkNullServSetup()
                            && name.equalsIgnoreCase("PricePerPerson")) {
                        mGetServiceSetup.setPricePerPerson(Boolean
                                .parseBoolean(parser.nextText()));
                    } else if (checkNullServSetup()
                            && name.equalsIgnoreCase("ChargeFeePerPerson")) {
                        mGetServiceSetup.setChargeFeePerPerson(Boolean
                                .parseBoolean(parser.nextText()));
                    } else if (checkNullServSetup()
                            && name.equalsIgnoreCase("HasCancelationFee")) {
                        mGetServiceSetup.setHasCancelationFee(Boolean
                                .parseBoolean(parser.nextText()));
                    } else if (checkNullServSetup()
                            && name.equalsIgnoreCase("CanMgrOverrideBookingRule")) {
                        mGetServiceSetup.setCanMgrOverrideBookingRule(Boolean
                                .parseBoolean(parser.nextText()));
                    } else if (checkNullServSetup()
                            && name.equalsIgnoreCase("MinAttendence")) {
                        mGetServiceSetup.setMinAttendence(parser.nextText());
                    } else if (checkNullServSetup()
                            && name.equalsIgnoreCase("MaxAttendence")) {
                        mGetServiceSetup.setMaxAttendence(parser.nextText());
                    } else if (checkNullServSetup()
                            && name.equalsIgnoreCase("MinPerStart")) {
                        mGetServiceSetup.setMinPerStart(parser.nextText());
                    } else if (checkNullServSetup()
                            && name.equalsIgnoreCase("SetupTime")) {

                        // Integer.parseInt throws NumberFormatException on empty or non-numeric
                        // text; the value is then left unset and parsing continues.
                        try {
                            mGetServiceSetup.setSetupTime(Integer.parseInt(parser
                                    .nextText()));
                        } catch (NumberFormatException numberFormat) {
                            numberFormat.printStackTrace();
                        }

                    } else if (checkNullServSetup()
                            && name.equalsIgnoreCase("TearDownTime")) {
                        try {
                            // Follows the same rule as SetupTime: empty or non-numeric text leaves
                            // TearDownTime unset and parsing continues.
                            mGetServiceSetup.setTearDownTime(Integer
                                    .parseInt(parser.nextText()));
                        } catch (NumberFormatException numberFormat) {
                            numberFormat.printStackTrace();
                        }
                    }

                    else if (checkNullServSetup()
                            && name.equalsIgnoreCase("ProviderRequired")) {
                        mGetServiceSetup.setProviderRequired(Boolean
                                .parseBoolean(parser.nextText()));
                    } else if (checkNullServSetup()
                            && name.equalsIgnoreCase("ResourceRequired")) {
                        mGetServiceSetup.setResourceRequired(Boolean
                                .parseBoolean(parser.nextText()));
                    } else if (checkNullServSetup()
                            && name.equalsIgnoreCase("ClubProgram")) {
                        mGetServiceSetup.setClubProgram(Boolean
                                .parseBoolean(parser.nextText()));
                    } else if (checkNullServSetup()
                            && name.equalsIgnoreCase("AllowOtherJoin")) {
                        mGetServiceSetup.setAllowOtherJoin(Boolean
                                .parseBoolean(parser.nextText()));
                    } else if (checkNullServSetup()
                            && name.equalsIgnoreCase("SeriesSalesOnly")) {
                        mGetServiceSetup.setSeriesSalesOnly(Boolean
                                .parseBoolean(parser.nextText()));
                    } else if (checkNullServSetup()
                            && name.equalsIgnoreCase("SplitCharge")) {
                        mGetServiceSetup.setSplitCharge(Boolean
                                .parseBoolean(parser.nextText()));
                    } else if (checkNullServSetup()
                            && name.equalsIgnoreCase("TotalSeriesSales")) {
                        mGetServiceSetup.setTotalSeriesSales(parser.nextText());
                    } else if (checkNullServSetup()
                            && name.equalsIgnoreCase("Waiver")) {

                        // Tags that match no branch, such as wrapper elements, fall through
                        // without any action.
                        mGetServiceSetup.setWaiver(parser.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    // Hands the finished ServiceInfo to the setup and closes the window in which
                    // its child tags are read. The field keeps the object until a later
                    // ServiceInfo start tag replaces it.
                    if (checkNullObj()
                            && name.equalsIgnoreCase("ServiceInfo")) {
                        mGetServiceSetup.setServiceInfo(serviceInfo);
                        isServiceInfo = false;
                    }
                    // At the close of GetServiceSetupResult, the filled setup is placed on the
                    // response object that the Value or Message tag created earlier.
                    if (checkNullServSetup()
                            && name.equalsIgnoreCase("GetServiceSetupResult")) {
                        if (mGetServiceSetup != null) {
                            mGetServiceSetupResponse
                                    .setGetServiceSetup(mGetServiceSetup);
                        }
                    }

                    break;
                }
                eventType = parser.next();
            }

        } catch (XmlPullParserException exception) {
            exception.printStackTrace();
        } catch (IOException inputOutput) {
            inputOutput.printStackTrace();
        }
        return mGetServiceSetupResponse;

    }

    /**
     * True once any ServiceInfo start tag has been seen; parse assigns this field only at that tag
     * and never clears it.
     */
    private boolean checkNullObj() {

        return serviceInfo != null;
    }

    /**
     * True once a GetServiceSetupResult start tag has created the setup object.
     */
    private boolean checkNullServSetup() {

        return mGetServiceSetup != null;
    }

    /**
     * Reports whether the response object has been created yet.
     */
    private boolean checkNullSericeResp() {

        return mGetServiceSetupResponse != null;
    }

}
