// Test-only: the paid switch. It records a payment in a running BackendStub, as the real
// backend would on a paid order; nothing in stubs/ marks an order paid or a user subscribed.
package backendstub;

public final class PaidSwitch {

    private PaidSwitch() {
    }

    /** Subscribes the user to the plan of their latest subscription order (else the first plan). */
    public static void markSubscribed(BackendStub stub, String userId) {
        synchronized (stub.state) {
            State.User u = stub.state.users.get(Integer.parseInt(userId));
            if (u == null) {
                throw new IllegalArgumentException("no user " + userId);
            }
            State.Order latest = null;
            for (State.Order o : stub.state.orders) {
                if (o.userId == u.id && o.type.equals("subscription")) {
                    latest = o;
                }
            }
            if (latest != null) {
                markOrderPaid(stub, latest.id);
            } else {
                subscribe(u, stub.cat.plans.get(0));
            }
        }
    }

    /** Records the payment of an order and what it buys. */
    public static void markOrderPaid(BackendStub stub, int orderId) {
        synchronized (stub.state) {
            State.Order o = stub.state.order(orderId);
            if (o == null) {
                throw new IllegalArgumentException("no order " + orderId);
            }
            State.User u = stub.state.users.get(o.userId);
            o.statusCode = "PAID";
            o.statusMsg = "Payment received";
            o.transactions.add("TXN" + o.id + System.currentTimeMillis() % 100000);
            if (o.type.equals("subscription")) {
                subscribe(u, stub.cat.plan(o.planId));
            } else if (o.type.equals("product")) {
                o.products.forEach((productId, quantity) -> {
                    u.cart.remove(productId);
                    stub.state.purchases.merge(productId, quantity, Integer::sum);
                });
            }
        }
    }

    private static void subscribe(State.User u, Catalogue.Plan plan) {
        long now = System.currentTimeMillis();
        u.planId = plan.id;
        u.subscribedUntil = Math.max(now, u.subscribedUntil) + plan.duration * 86_400_000L;
    }
}
