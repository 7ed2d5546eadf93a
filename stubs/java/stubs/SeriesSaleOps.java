// The series-sale selling operations of the stand-in for the outside SOAP back end, used by the
// tests and the start: GetCategoriesEmployeePortal, GetSchedulerServicesEmployeePortal,
// GetServiceAllSeriesSalesForEmployeeByMemTypeId, CalculateTaxAmount. Answers are what the app's
// parsers of the same names read. Rules, all from the state:
// - a site offers the categories (Category) of its bookable services, and in each its services;
// - a service's packages (SeriesSalePackage) are sold by membership type;
// - the tax is the site's TaxRate on the sum of the fees, rounded to the cent;
// - a paid purchase (PaymentOps) gives the member one MemberSeriesSale per package, with all its
//   sessions left, which GetSSListForRedeem then offers.
package stubs;

import static stubs.SoapBackend.el;
import static stubs.SoapBackend.wrap;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import stubs.SoapBackend.Refusal;
import stubs.SoapBackend.Request;

public final class SeriesSaleOps {

    private SeriesSaleOps() {
    }

    public static void register(SoapBackend backend) {
        backend.register("GetCategoriesEmployeePortal", req -> categories(backend, req));
        backend.register("GetSchedulerServicesEmployeePortal", req -> services(backend, req));
        backend.register("GetServiceAllSeriesSalesForEmployeeByMemTypeId", req -> packages(backend, req));
        backend.register("CalculateTaxAmount", req -> calculateTax(backend, req));
    }

    private static String categories(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        State state = backend.state();
        String siteId = SchedulesOps.site(state, req.value("siteId")).get("siteId");
        StringBuilder out = new StringBuilder();
        for (Map<String, String> c : state.rows("Category")) {
            if (!SchedulesOps.bookableServices(state, "siteId", siteId, "categoryId", c.get("categoryId")).isEmpty()) {
                out.append(wrap("CategoryInfo", el("CategoryId", c.get("categoryId"))
                        + el("CategoryGuid", c.get("categoryGuid")) + el("CategoryName", c.get("categoryName"))
                        + el("CategoryDesc", c.getOrDefault("categoryDesc", "")) + el("ModuleFor", SchedulesOps.SCHEDULER_MODULE)
                        + el("ImageModifiedTicks", "0")));
            }
        }
        return wrap("CategoryList", out.toString());
    }

    private static String services(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        State state = backend.state();
        String siteId = SchedulesOps.site(state, req.value("siteId")).get("siteId");
        Map<String, String> category = state.find("Category", "categoryGuid", req.value("categoryGuid"));
        if (category == null) {
            throw new Refusal("There is no category " + req.value("categoryGuid") + ".");
        }
        return wrap("ServiceList",
                SchedulesOps.bookableServices(state, "siteId", siteId, "categoryId", category.get("categoryId")));
    }

    private static String packages(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        State state = backend.state();
        Map<String, String> service = SchedulesOps.service(state, req.value("serviceGuid"));
        StringBuilder out = new StringBuilder();
        for (Map<String, String> p : state.findAll("SeriesSalePackage",
                "serviceGuid", service.get("serviceGuid"), "memTypeId", req.value("memTypeId"))) {
            out.append(wrap("ServiceSeriesSalesInfo", el("ProductId", p.get("productId"))
                    + el("ServiceName", service.get("serviceName")) + el("SSDescription", p.get("description"))
                    + el("SSQuantity", p.get("quantity")) + el("Price", p.get("price"))
                    + el("RedeemFor", p.get("redeemFor"))
                    + el("IncrementNumber", p.get("quantity")) + el("IncrementDisplay", p.get("quantity"))));
        }
        return wrap("ServiceSeriesSalesList", out.toString());
    }

    private static String calculateTax(SoapBackend backend, Request req) {
        backend.requireTickets(req);
        String siteId = SchedulesOps.site(backend.state(), req.value("siteId")).get("siteId");
        List<Map<String, String>> products = products(backend.state(), req);
        if (products.isEmpty()) {
            throw new Refusal("No product was given.");
        }
        return el("Value", tax(backend.state(), siteId, sum(products)).toPlainString());
    }

    /** The request's ProductIdAmountInfo elements (SiteId, ProductId, Fee, Description), each checked against its package. */
    static List<Map<String, String>> products(State state, Request req) {
        List<Map<String, String>> products = new ArrayList<>();
        for (Element e : req.elements("ProductIdAmountInfo")) {
            Map<String, String> p = new LinkedHashMap<>();
            for (String field : new String[] {"SiteId", "ProductId", "Fee", "Description"}) {
                String value = Request.value(e, field);
                p.put(field, value == null ? "" : value);
            }
            Map<String, String> pkg = state.find("SeriesSalePackage", "productId", p.get("ProductId"));
            if (pkg == null) {
                throw new Refusal("There is no series sale " + p.get("ProductId") + ".");
            }
            if (fee(p).compareTo(new BigDecimal(pkg.get("price"))) != 0) {
                throw new Refusal("The price of " + pkg.get("description") + " is " + pkg.get("price") + ".");
            }
            products.add(p);
        }
        return products;
    }

    static BigDecimal sum(List<Map<String, String>> products) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, String> p : products) {
            sum = sum.add(fee(p));
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal tax(State state, String siteId, BigDecimal amount) {
        Map<String, String> rate = state.find("TaxRate", "siteId", siteId);
        BigDecimal r = rate == null ? BigDecimal.ZERO : new BigDecimal(rate.get("rate"));
        return amount.multiply(r).setScale(2, RoundingMode.HALF_UP);
    }

    /** Gives the member the bought packages, each with all its sessions left. */
    static void addPackages(State state, String memNum, List<Map<String, String>> products, String invoice) {
        for (Map<String, String> p : products) {
            Map<String, String> pkg = state.find("SeriesSalePackage", "productId", p.get("ProductId"));
            state.insert("MemberSeriesSale", "seriesSaleId", state.nextId("MemberSeriesSale", "seriesSaleId"),
                    "memNum", memNum, "serviceGuid", pkg.get("serviceGuid"), "remaining", pkg.get("quantity"),
                    "productId", pkg.get("productId"), "description", pkg.get("description"),
                    "redeemFor", pkg.get("redeemFor"), "invoice", invoice);
        }
    }

    /** S, R or P (the app's redeemFor) for a package's RedeemFor; a series sale without one is for the service. */
    static String kind(String redeemFor) {
        if (redeemFor == null || redeemFor.isEmpty()) {
            return "S";
        }
        return redeemFor.substring(0, 1).toUpperCase();
    }

    private static BigDecimal fee(Map<String, String> p) {
        try {
            return new BigDecimal(p.get("Fee").trim());
        } catch (RuntimeException e) {
            throw new Refusal("The fee " + p.get("Fee") + " is not valid.");
        }
    }
}
