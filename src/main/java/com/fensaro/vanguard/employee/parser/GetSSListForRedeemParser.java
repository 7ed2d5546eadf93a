/*
 * Reads a redeem listing split into ListServiceSS, ListResourceSS and ListProviderSS sections, and
 * returns one GetSSListForRedeem per SSInfoForRedeem element, marked with the section it appeared
 * in. Section start tags switch three flags, only one of which is true at a time. An
 * SSInfoForRedeem start tag creates a record marked from those flags, leaf tags fill service name,
 * quantity and product id, and the SSInfoForRedeem end tag appends the record. Errors are printed,
 * and the records completed before them are returned.
 */
package com.fensaro.vanguard.employee.parser;

import com.fensaro.vanguard.employee.constant.ParserUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetSSListForRedeem;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetSSListForRedeemParser {

    private final ArrayList<GetSSListForRedeem> ssList= new ArrayList<>();
    private GetSSListForRedeem seriesSales;
    /**
     * isSeries, isResource and isProvider are set only by section start tags and left alone by
     * section end tags, so they always describe the most recently opened section.
     */
    private boolean isSeries;
    private boolean isResource;
    private boolean isProvider;

    public ArrayList<GetSSListForRedeem> parse(String result){

        try {

            XmlPullParser xmlPullParser = ParserUtils.newPullParser(result);
            int events = xmlPullParser.getEventType();

            while (events!=XmlPullParser.END_DOCUMENT) {

                switch (events){
                    case XmlPullParser.START_TAG:

                        String getKey=xmlPullParser.getName();

                        // This is a separate if, not part of the record chain below, so a section
                        // tag first switches the flags and is then tested against SSInfoForRedeem,
                        // which it never matches.
                        if(getKey.equalsIgnoreCase("ListServiceSS")){
                            isSeries =true;
                            isResource =false;
                            isProvider =false;
                        }else if(getKey.equalsIgnoreCase("ListResourceSS")){
                            isSeries =false;
                            isResource =true;
                            isProvider =false;
                        }else if(getKey.equalsIgnoreCase("ListProviderSS")){
                            isSeries =false;
                            isResource =false;
                            isProvider =true;
                        }

                        if(getKey.equalsIgnoreCase("SSInfoForRedeem")){
                            // If no section tag has appeared yet, no record is created here and
                            // seriesSales keeps its earlier value.
                            if(isSeries){
                                seriesSales = new GetSSListForRedeem();
                                // Each record gets exactly one true flag, copied from the section
                                // flags; for example, an entry inside ListResourceSS gets
                                // isResource true and the other two false.
                                seriesSales.setIsSeries(true);
                                seriesSales.setIsResource(false);
                                seriesSales.setIsProvider(false);
                            }
                            else if(isResource){
                                seriesSales = new GetSSListForRedeem();
                                seriesSales.setIsSeries(false);
                                seriesSales.setIsResource(true);
                                seriesSales.setIsProvider(false);
                            }
                            else if(isProvider){
                                seriesSales = new GetSSListForRedeem();
                                seriesSales.setIsSeries(false);
                                seriesSales.setIsResource(false);
                                seriesSales.setIsProvider(true);
                            }
                        }else if(checkNullObj() && getKey.equalsIgnoreCase("ServiceName")){
                            seriesSales.setServiceName(xmlPullParser.nextText());
                        }
                        else if(checkNullObj()&& getKey.equalsIgnoreCase("SSQuantity")){
                            // The quantity is kept as raw text, with no numeric conversion.
                            seriesSales.setsSQuantity(xmlPullParser.nextText());
                        }else if(checkNullObj()&& getKey.equalsIgnoreCase("ProductId")){
                            seriesSales.setProductId(xmlPullParser.nextText());
                        }
                        break;

                    case XmlPullParser.END_TAG:

                        String getKeyTag=xmlPullParser.getName();

                        if(checkNullObj() && getKeyTag.equalsIgnoreCase("SSInfoForRedeem")){
                            if(seriesSales!=null){
                                ssList.add(seriesSales);
                            }
                        }
                        break;

                    default:
                        break;
                }

                events = xmlPullParser.next();

            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list belongs to the instance, so a second parse call appends to the records already
        // returned.
        return ssList;

    }

    private boolean checkNullObj(){
        return seriesSales !=null;
    }

}
