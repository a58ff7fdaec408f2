package calmelio;

public interface ItemSource2 {

 ListItem getItem();

 int getCount();

}
